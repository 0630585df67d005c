/*
 * Opens the QR screen with the extras the collection list passes and checks what it builds from
 * the code extra. The image is set asynchronously and also saved as a qr_ file, so tests wait for
 * the drawable before reading it and count the files with qrFiles. NATIVE graphics mode makes
 * bitmaps hold real pixels, which the round trip through the QR reader needs.
 */
package com.dormeza.activity;

import static com.dormeza.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormeza.xinzhanggui.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {
	private static final String CODE = "https://www.payapp.example/pay/qr?uid=1001&type=1";

	/**
	 * Builds a fresh screen per call. The title and shop extras are fixed; only the code and the
	 * drawtype vary.
	 */
	private ScanActivity open(String code, int drawtype) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)
				.putExtra("code", code).putExtra("drawtype", drawtype).putExtra("title", "扫码收款一").putExtra("shop", "张三便利店");
		return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
	}

	@Test
	public void codeIsWrittenToAFileAndShownWithTheCentreIconOfItsDrawtype() throws Exception {
		ScanActivity activity = open(CODE, 1);
		ImageView qr = activity.findViewById(R.id.wv_webview);
		waitFor(() -> qr.getDrawable() != null);
		assertEquals("张三便利店", ((TextView) activity.findViewById(R.id.tv_shopname)).getText().toString());
		assertEquals(1, qrFiles(activity));

		// Decoding the shown bitmap back to CODE proves the image encodes the extra as given, not
		// just that some image appeared.
		Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		assertEquals(CODE, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
		assertEquals(R.drawable.icon_0011x, shadowOf(((ImageView) activity.findViewById(R.id.img_center)).getDrawable()).getCreatedFromResId());

		// A second screen with drawtype 2 shows that the centre icon follows the drawtype: 1 gives
		// icon_0011x and 2 gives icon_0021x.
		ScanActivity other = open(CODE, 2);
		ImageView centre = other.findViewById(R.id.img_center);
		waitFor(() -> centre.getDrawable() != null);
		assertEquals(R.drawable.icon_0021x, shadowOf(centre.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void emptyCodeBuildsNothing() throws Exception {
		ScanActivity activity = open("", 1);
		// Nothing is expected to appear, so there is no condition to wait on. The pause plus
		// idling the main looper gives any background work time to post before the absence is
		// asserted.
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(((ImageView) activity.findViewById(R.id.wv_webview)).getDrawable());
		assertEquals(0, qrFiles(activity));
	}

	/** QR files in the screen's file root: external files when mounted, else internal ones. */
	private int qrFiles(ScanActivity activity) {
		int count = 0;
		// getExternalFilesDir returns null when external storage is unavailable, and list returns
		// null for a missing directory, so both nulls count as zero.
		for (File dir : new File[] {activity.getFilesDir(), activity.getExternalFilesDir(null)}) {
			String[] names = dir == null ? null : dir.list((d, name) -> name.startsWith("qr_"));
			count += names == null ? 0 : names.length;
		}
		return count;
	}
}
