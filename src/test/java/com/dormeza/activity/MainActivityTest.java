/*
 * Starts the main screen under Robolectric with three stored-login states and checks where it
 * sends the user. Robolectric gives each test a fresh application, so a login added through
 * PersonDBManager in one test is not seen by another. The login has to be written before
 * setupActivity, because the screen's decision is already made when setup returns.
 */
package com.dormeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dormeza.bean.LoginData;
import com.dormeza.fragment.PersonDBManager;
import com.dormeza.xinzhanggui.MyApplication;
import com.dormeza.xinzhanggui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startWithoutLoginCreatesTheApplicationAndOpensLogin() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Starting the screen also sets up the process-wide application reference and the image
		// loader, so both are checked before the started intent.
		assertSame(RuntimeEnvironment.getApplication(), MyApplication.getApplication());
		assertTrue(ImageLoader.getInstance().isInited());
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startWithStoredLoginStaysAndOpensCollection() {
		new PersonDBManager(RuntimeEnvironment.getApplication()).addLoginData(new LoginData("s1", "1001", "13800000001", 1, 1));
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// A null next intent means a non-empty session keeps the user on this screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.findViewById(R.id.rl_shoukuan).performClick();
		assertEquals(ShouKuanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptySessionCountsAsLoggedOut() {
		// Only the session differs from the logged-in test: an empty session string is enough to
		// send the user to the login screen.
		new PersonDBManager(RuntimeEnvironment.getApplication()).addLoginData(new LoginData("", "1001", "13800000001", 1, 1));
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
