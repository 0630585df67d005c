/*
 * Robolectric tests of the web screen and its collection variant. Each test opens the screen with
 * a url and title extra, then checks the page it loads, the title shown, and the top bar colour
 * taken from the stored "color" setting. They also check how the back and right icons close the
 * screen, and what happens when a loaded page is the pay-success address.
 */
package com.dormeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.TextView;

import com.dormeza.utils.SPUtils;
import com.dormeza.xinzhanggui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

	/**
	 * Builds and sets up the given web screen class with the cashier url and title extras that
	 * every test here reads.
	 */
	private <T extends Activity> T open(Class<T> type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
				.putExtra("url", "https://pay.example/cashier?orderID=20260001").putExtra("title", "收银台");
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void pageShowsUnderItsTitleAndBackStepsThroughHistory() {
		// Stored before the screen opens, because the bar colour is expected to follow it;
		// "#ff8800" parses to 0xffff8800, with full alpha.
		SPUtils.setStringValue(RuntimeEnvironment.getApplication(), "color", "#ff8800");
		WebviewActivity activity = open(WebviewActivity.class);
		WebView web = activity.findViewById(R.id.wv_webview);
		assertEquals("https://pay.example/cashier?orderID=20260001", shadowOf(web).getLastLoadedUrl());
		assertEquals("收银台", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
		assertEquals(0xffff8800, ((ColorDrawable) activity.findViewById(R.id.rl_top).getBackground()).getColor());

		// While the page has history, the back icon is expected to step back once in the WebView
		// and leave the screen open; without history, the same tap finishes it.
		shadowOf(web).setCanGoBack(true);
		activity.findViewById(R.id.top_back).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		shadowOf(web).setCanGoBack(false);
		activity.findViewById(R.id.top_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void paySuccessPageOpensMainAndClosesTheRegisteredScreens() {
		// A login screen set up first is expected to be in ExitApplication's list, so its
		// finishing later shows that exitSome ran.
		LoginActivity registered = Robolectric.setupActivity(LoginActivity.class);
		WebviewActivity activity = open(WebviewActivity.class);
		WebView web = activity.findViewById(R.id.wv_webview);
		// An ordinary page finishing must close nothing; only the pay-success url does.
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://pay.example/cashier?orderID=20260001");
		assertFalse(registered.isFinishing());
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.payapp.example/index/paysuccess");
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(registered.isFinishing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void collectionVariantClosesFromItsRightIcon() {
		WebviewSKActivity activity = open(WebviewSKActivity.class);
		WebView web = activity.findViewById(R.id.wv_webview);
		shadowOf(web).setCanGoBack(true);
		// The right icon is expected to close the screen even though the page could still go back.
		activity.findViewById(R.id.top_right).performClick();
		assertTrue(activity.isFinishing());
	}
}
