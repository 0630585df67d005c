/*
 * Drives LoginActivity against the stub server. Each test builds a real activity, types into the
 * account and password fields and clicks, then checks the toast, whether the screen is finishing,
 * the stored login and the settings written. Tests that reach the network wait on the main looper
 * with waitFor. The empty-field checks assert at once, because the refusal happens before any
 * request is sent.
 */
package com.dormeza.activity;

import static com.dormeza.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dormeza.TestSupport;
import com.dormeza.fragment.PersonDBManager;
import com.dormeza.utils.SPUtils;
import com.dormeza.xinzhanggui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Creates and resumes the screen, fills it and clicks without waiting, so no server answer has
	 * arrived yet when it returns.
	 */
	private LoginActivity login(String account, String pwd) {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		((EditText) activity.findViewById(R.id.et_account)).setText(account);
		((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
		activity.findViewById(R.id.login).performClick();
		return activity;
	}

	@Test
	public void seedAccountIsStoredAndReturnsOk() throws Exception {
		// The stub log grows across tests; its length now marks where this test's requests begin,
		// and the substring below keeps only those.
		int logged = TestSupport.stubLog().length();
		LoginActivity activity = login(TestSupport.MERCHANT_A, "123456");
		waitFor(activity::isFinishing);
		String requests = TestSupport.stubLog().substring(logged);
		assertTrue(requests.contains("map=api_user_login"));
		// The log records each request's query, so the password must not appear anywhere in it, as
		// it would if it were a GET parameter.
		assertFalse("the password is in a URL", requests.contains("123456"));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The stub issues 32-character sessions; this checks that the session from the answer
		// reached person.db.
		assertEquals(32, new PersonDBManager(activity).findLogin().getPlum_session_api().length());
		assertEquals(TestSupport.MERCHANT_A, SPUtils.getStringValue(activity, "phone"));
		// auth is stored as the string "1".
		assertEquals("1", SPUtils.getStringValue(activity, "auth"));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongPasswordToastsTheServersMessageAndStays() {
		LoginActivity activity = login(TestSupport.MERCHANT_A, "wrong");
		// Waits for any toast, then checks that it is the server's own message; the screen must
		// stay open for another try.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void emptyFieldsAreRefusedBeforeAnyRequest() {
		// Two spaces count as an empty account.
		login("  ", "123456");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.noAccount), ShadowToast.getTextOfLatestToast());
		// Each call builds a new activity; the latest toast now belongs to the second one.
		login(TestSupport.MERCHANT_A, "");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nopwd), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountIsPrefilledAndCloseFinishes() {
		// A stored phone setting is written into the account field when the screen opens.
		SPUtils.setStringValue(RuntimeEnvironment.getApplication(), "phone", TestSupport.MERCHANT_B);
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		assertEquals(TestSupport.MERCHANT_B, ((EditText) activity.findViewById(R.id.et_account)).getText().toString());
		activity.findViewById(R.id.ll_finish).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void registerAndForgotPasswordOpenTheHtml5Module() {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		activity.findViewById(R.id.tv_toregister).performClick();
		// Before any color setting is stored the module gets #005bc6; opening register also
		// finishes the login screen.
		assertModule(shadowOf(activity).getNextStartedActivity(), "register", "#005bc6");
		assertTrue(activity.isFinishing());

		// A stored color is passed through unchanged; the second screen is built after the
		// setting, so it reads the new value.
		SPUtils.setStringValue(activity, "color", "#ff8800");
		activity = Robolectric.setupActivity(LoginActivity.class);
		activity.findViewById(R.id.tv_topwd).performClick();
		assertModule(shadowOf(activity).getNextStartedActivity(), "forgetPass", "#ff8800");
	}

	/**
	 * Checks the target class and the type, dealer and color extras of the started intent.
	 */
	private void assertModule(Intent intent, String type, String color) {
		assertEquals(WebPageModuleActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(type, intent.getStringExtra("type"));
		assertEquals("1", intent.getStringExtra("dealer"));
		assertEquals(color, intent.getStringExtra("color"));
	}
}
