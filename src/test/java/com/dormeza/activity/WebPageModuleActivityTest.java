/*
 * Feeds events into the web module screen the way its page's script would, and checks how the
 * screen reacts. The events cover storing a registration, returning a card, calling or texting a
 * number, and scanning a card. Each send builds a new screen opened as for registration and calls
 * sendEvent on the object registered as the api JavaScript interface. activity and page therefore
 * always refer to the latest screen.
 */
package com.dormeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dormeza.bean.LoginData;
import com.dormeza.fragment.PersonDBManager;
import com.uzmap.pkg.openapi.ExternalActivity;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebPageModuleActivityTest {
	/**
	 * Both fields are overwritten by every send; tests read them after their last send.
	 */
	private WebPageModuleActivity activity;
	private WebView page;

	/** Opens the module as the login screen does and sends an event the way its page would. */
	private void send(String name, String extra) {
		activity = Robolectric.buildActivity(WebPageModuleActivity.class,
				new Intent().putExtra("type", "register").putExtra("dealer", "1")).setup().get();
		// The module's WebView is the first child of the content view, and its bridge is
		// registered there.
		page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		((ExternalActivity.Html5Bridge) shadowOf(page).getJavascriptInterface("api")).sendEvent(name, extra);
	}

	@Test
	public void userRegisterStoresTheSessionAndOpensMain() {
		send("user-register", "{\"plum_session\":\"s42\",\"plum_mobile\":\"13700000003\"}");
		LoginData login = new PersonDBManager(activity).findLogin();
		assertEquals("s42", login.getPlum_session_api());
		assertEquals("13700000003", login.getMobile());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// The register type also decides the loaded page, a register.html URL with a query string.
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("register.html?"));
	}

	@Test
	public void cardAddReturnsNumberAndBank() {
		send("card-add", "{\"number\":\"6222020200112233445\",\"bankId\":\"3\"}");
		// A card-add event is answered as an activity result carrying both fields unchanged, then
		// the screen closes.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("6222020200112233445", shadowOf(activity).getResultIntent().getStringExtra("number"));
		assertEquals("3", shadowOf(activity).getResultIntent().getStringExtra("bankId"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void phoneEventsAskThenCall() {
		send("to-phone", "{\"phone\":\"4008001234\"}");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("4008001234"));
		// The call starts only after the dialog's positive button; idling runs any work the click
		// queued.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:4008001234", call.getDataString());

		// The telphone event takes a bare number instead of JSON and leads to the same dialog.
		send("telphone", "4008005678");
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("4008005678"));
	}

	@Test
	public void smsGoesToTheNumberOfTheSimOperator() {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// With the SIM operator set to 46001, the screen picks the unicom body and the uphone
		// number from the event.
		shadowOf(telephony).setSimOperator("46001");
		send("to-sms", "{\"move\":\"cm\",\"mphone\":\"10086\",\"unicom\":\"cu\",\"uphone\":\"10010\",\"telecom\":\"ct\"}");
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:10010", sms.getDataString());
		assertEquals("cu", sms.getStringExtra("sms_body"));
	}

	@Test
	public void scannedCardGoesBackToThePageAsScancard() {
		send("scan-card", "{}");
		ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CardIOActivity.class.getName(), scan.intent.getComponent().getClassName());
		CreditCard card = new CreditCard("4111111111111111", 0, 0, null, null, null);
		// The scan result comes back as a CreditCard under card.io's scan-result extra. The screen
		// then evaluates script on the page carrying a scancard event and the formatted number.
		shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, card));
		String js = shadowOf(page).getLastEvaluatedJavascript();
		assertTrue(js, js.contains("\"scancard\"") && js.contains(card.getFormattedCardNumber()));
	}
}
