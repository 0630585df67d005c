/*
 * Runs under Robolectric with native graphics, so the screen can be drawn to a real bitmap.
 * Starting from the launcher intent, it creates each activity with its intent through the full
 * setup, takes the next activity that activity started, and repeats until one starts nothing. The
 * last activity's window is then drawn and saved as a PNG.
 */
package com.dormeza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a user would, from the manifest's launcher, follows the screens it opens, and
 * prints the one that shows, saving a picture of it to target/screen.png. Run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = null;
		while (intent != null) {
			System.out.println("opening " + intent.getComponent().getClassName());
			// setup runs create, start, resume and makes the activity visible, so the screen is
			// laid out before it is drawn.
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			// Takes the first activity this one queued. With no stored login, MainActivity's
			// onCreate queues LoginActivity, so the walk goes on to the login screen.
			intent = shadowOf(activity).getNextStartedActivity();
		}
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory; the target folder must already exist or
		// the open throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen shown: " + activity.getClass().getSimpleName() + " (target/screen.png)");
	}
}
