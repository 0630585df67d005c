/*
 * Follows a card collection into the quick-pay screen, which the collection screen starts for a
 * result, and checks its fields, the SMS code step and what it returns. Each test first drives
 * ShoukuanNextActivity with the shared open and confirm helpers. It then builds the pay screen
 * from the captured intent, because Robolectric does not launch started activities itself. A bound
 * card skips the validity and CVV2 rows, while a card typed in by hand needs them.
 */
package com.dormeza.activity;

import static com.dormeza.TestSupport.waitFor;
import static com.dormeza.activity.ShoukuanNextActivityTest.confirm;
import static com.dormeza.activity.ShoukuanNextActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.dormeza.TestSupport;
import com.dormeza.bean.PayBean;
import com.dormeza.xinzhanggui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShouKuanNextNextAtyTest {

	private void setText(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	/**
	 * Toasts follow background replies, so the latest toast is polled until it matches.
	 */
	private void awaitToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void boundCardQuickPayWithTheSmsCodeReturnsOkAndClosesCollection() throws Exception {
		ShoukuanNextActivity collect = ShoukuanNextActivityTest.open(TestSupport.MERCHANT_A, 2);
		waitFor(() -> text(collect, R.id.tv_bankName).length() > 0);
		((GridView) collect.findViewById(R.id.gv_paytype)).performItemClick(null, 1, 1);
		confirm(collect, "100");
		waitFor(() -> shadowOf(collect).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult quick = shadowOf(collect).getNextStartedActivityForResult();
		// 125 is the request code of this start; receiveResult below must be matched to the same
		// intent.
		assertEquals(125, quick.requestCode);
		ShouKuanNextNextAty pay = Robolectric.buildActivity(ShouKuanNextNextAty.class, quick.intent).setup().get();
		assertEquals("¥\r100.00", text(pay, R.id.tv_jine));
		assertEquals("工商银行", text(pay, R.id.tv_bankName));
		assertEquals("张三", text(pay, R.id.tv_name));
		assertEquals("110101199001011234", text(pay, R.id.tv_idnum));
		assertEquals(TestSupport.MERCHANT_A, text(pay, R.id.et_phone));
		assertFalse(pay.findViewById(R.id.et_phone).isEnabled());
		assertEquals(View.GONE, pay.findViewById(R.id.rl_cvv2).getVisibility());

		pay.findViewById(R.id.tv_getCode).performClick();
		awaitToast("验证码已发送");
		// Advancing the main looper two seconds lets the countdown tick. After that the button
		// shows a resend countdown and stops taking clicks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(text(pay, R.id.tv_getCode).endsWith("s后重发"));
		assertFalse(pay.findViewById(R.id.tv_getCode).isClickable());

		// smsCode reads the code issued for this order id. The wrong code below is chosen so it
		// can never equal the real one.
		String code = TestSupport.smsCode(((PayBean) quick.intent.getSerializableExtra("payBean")).getOrderid());
		setText(pay, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		pay.findViewById(R.id.btn_confirm).performClick();
		awaitToast("验证码错误");
		assertFalse(pay.isFinishing());

		setText(pay, R.id.et_code, code);
		pay.findViewById(R.id.btn_confirm).performClick();
		waitFor(pay::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		// Handing this result, with type 7, back to the collection screen makes it finish as well.
		assertEquals(7, shadowOf(pay).getResultIntent().getIntExtra("type", 0));
		shadowOf(collect).receiveResult(quick.intent, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
		assertTrue(collect.isFinishing());
	}

	@Test
	public void newCardAsksForValidityAndCvv2AndTheAgreementGatesConfirm() throws Exception {
		ShoukuanNextActivity collect = ShoukuanNextActivityTest.open(TestSupport.MERCHANT_B, 2);
		waitFor(() -> collect.findViewById(R.id.rl_banlnum).isShown());
		// Merchant B has no bound card, so a number is typed into the manual row before
		// confirming.
		setText(collect, R.id.et_bankcard, "6222020200112233");
		((GridView) collect.findViewById(R.id.gv_paytype)).performItemClick(null, 1, 1);
		confirm(collect, "50");
		waitFor(() -> shadowOf(collect).peekNextStartedActivityForResult() != null);
		ShouKuanNextNextAty pay = Robolectric.buildActivity(ShouKuanNextNextAty.class,
				shadowOf(collect).getNextStartedActivityForResult().intent).setup().get();
		assertTrue(pay.findViewById(R.id.rl_youxiaoqi).isShown());
		assertTrue(pay.findViewById(R.id.rl_cvv2).isShown());

		pay.findViewById(R.id.tv_getCode).performClick();
		// Asking for a code is refused while the CVV2 is empty.
		assertEquals("请输入安全码", ShadowToast.getTextOfLatestToast());
		setText(pay, R.id.et_cvv2, "123");
		setText(pay, R.id.et_youxiaoqi, "0828");
		setText(pay, R.id.et_phone, TestSupport.MERCHANT_B);
		// Recording the log length first lets the substring below hold only the requests this
		// click made.
		int logged = TestSupport.stubLog().length();
		pay.findViewById(R.id.tv_getCode).performClick();
		awaitToast("验证码已发送");
		String requests = TestSupport.stubLog().substring(logged);
		assertTrue(requests.contains("map=api_order_create_reapal_create"));
		// The code request must reach the order-create endpoint without the CVV2 or the validity
		// date appearing anywhere in the logged request text.
		assertFalse("the card's codes are in a URL", requests.contains("cvv2") || requests.contains("0828"));

		((CheckBox) pay.findViewById(R.id.cb_xieyi)).setChecked(false);
		assertFalse(pay.findViewById(R.id.btn_confirm).isClickable());
		((CheckBox) pay.findViewById(R.id.cb_xieyi)).setChecked(true);
		assertTrue(pay.findViewById(R.id.btn_confirm).isClickable());
		pay.findViewById(R.id.tv_xieyi).performClick();
		assertEquals("https://pay.example/agreement", shadowOf(pay).getNextStartedActivity().getStringExtra("url"));
	}
}
