/*
 * Covers the card collection screen: channel choice and fee display, amount checks, card selection
 * and the payment routes confirm can take. The package-visible open, text and confirm helpers also
 * drive ShouKuanNextNextAtyTest. With drawtype 2, the default channel goes to the web cashier and
 * a card-less merchant gets manual entry. With drawtype 1, confirm fetches a UnionPay transaction
 * number and a card-less merchant is sent to the add-card page. Channels and card details load
 * asynchronously, so tests wait for the grid adapter and the bank name first.
 */
package com.dormeza.activity;

import static com.dormeza.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormeza.TestSupport;
import com.dormeza.bean.PaytypeBean;
import com.dormeza.fragment.PersonDBManager;
import com.dormeza.utils.Constants;
import com.dormeza.utils.GetZhiFuutils;
import com.dormeza.xinzhanggui.R;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ShoukuanNextActivityTest {

	/** Opens the card collection screen for the merchant and waits for its channels. */
	static ShoukuanNextActivity open(String mobile, int drawtype) throws Exception {
		TestSupport.storeLogin(mobile);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoukuanNextActivity.class)
				.putExtra("title", "卡收款").putExtra("drawtype", drawtype);
		ShoukuanNextActivity activity = Robolectric.buildActivity(ShoukuanNextActivity.class, intent).setup().get();
		waitFor(() -> ((GridView) activity.findViewById(R.id.gv_paytype)).getAdapter() != null);
		return activity;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Validation happens on the click, so callers check the toast or the started screen
	 * afterwards.
	 */
	static void confirm(Activity activity, String amount) {
		((EditText) activity.findViewById(R.id.et_jine)).setText(amount);
		activity.findViewById(R.id.btn_confirm).performClick();
	}

	@Test
	public void firstOpenChannelIsSelectedAndFeesFollowTheAmountAndChannel() throws Exception {
		ShoukuanNextActivity activity = open(TestSupport.MERCHANT_A, 2);
		GridView grid = activity.findViewById(R.id.gv_paytype);
		// Merchant A has three channels. The first open one is preselected, and its rate and
		// urgent fee fill the labels.
		assertEquals(3, grid.getAdapter().getCount());
		assertTrue(((PaytypeBean) grid.getAdapter().getItem(0)).isCheck());
		assertEquals("费率：0.60%", text(activity, R.id.tv_feilv));
		assertEquals("加急费：2元/笔", text(activity, R.id.tv_jiaji));
		waitFor(() -> text(activity, R.id.tv_bankName).equals("工商银行\t\t"));
		// The card shows its first and last four digits with the middle masked, then the holder's
		// name.
		assertEquals("6222 **** **** 3445\t\t张三", text(activity, R.id.tv_bankdetails));

		((EditText) activity.findViewById(R.id.et_jine)).setText("95");
		// Fee and net amount recompute on each text change: 95 × 0.60% = 0.57, and 95 − 0.57 − 2 =
		// 92.43. The urgent fee is taken off the net as well as the rate fee.
		assertEquals("手续费：0.57元", text(activity, R.id.tv_shouxufei));
		assertEquals("92.43元", text(activity, R.id.tv_realjine));
		((EditText) activity.findViewById(R.id.et_jine)).setText("333");
		// 333 × 0.60% = 1.998, shown as 2.0; 333 − 2.0 − 2 = 329.00.
		assertEquals("手续费：2.0元", text(activity, R.id.tv_shouxufei));
		assertEquals("329.00元", text(activity, R.id.tv_realjine));

		grid.performItemClick(null, 1, 1);
		assertEquals("费率：0.55%", text(activity, R.id.tv_feilv));
		// Switching channel recomputes for the current amount. 333 × 0.55% = 1.8315 shows as 1.84,
		// so the fee is rounded up to the cent. The net 330.16 = 333 − 1.84 − 1.00 leaves 1.00 for
		// this channel's urgent fee.
		assertEquals("手续费：1.84元", text(activity, R.id.tv_shouxufei));
		assertEquals("330.16元", text(activity, R.id.tv_realjine));
		assertTrue(((PaytypeBean) grid.getAdapter().getItem(1)).isCheck());

		grid.performItemClick(null, 2, 2);
		// A closed channel only toasts; the selection and the rate label stay on the previous
		// channel.
		assertEquals("此通道暂时关闭", ShadowToast.getTextOfLatestToast());
		assertEquals("费率：0.55%", text(activity, R.id.tv_feilv));

		activity.findViewById(R.id.tv_xiane).performClick();
		Intent limits = shadowOf(activity).getNextStartedActivity();
		assertEquals("article-detail", limits.getStringExtra("type"));
		assertEquals("quick_limit", limits.getStringExtra("code"));
	}

	@Test
	public void withNoOpenChannelTheClosedOnesShowAndNoneIsSelected() throws Exception {
		ShoukuanNextActivity activity = open(TestSupport.MERCHANT_C, 2);
		GridView grid = activity.findViewById(R.id.gv_paytype);
		assertEquals(3, grid.getAdapter().getCount());
		assertFalse(((PaytypeBean) grid.getAdapter().getItem(0)).isCheck());
		// With no open channel nothing is preselected, so the rate label stays empty.
		assertEquals("", text(activity, R.id.tv_feilv));
		grid.performItemClick(null, 0, 0);
		assertEquals("此通道暂时关闭", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void confirmChecksTheAmountThenOpensTheWebCashier() throws Exception {
		ShoukuanNextActivity activity = open(TestSupport.MERCHANT_A, 2);
		waitFor(() -> text(activity, R.id.tv_bankName).length() > 0);
		// An empty amount and 9.99 are both rejected by toast before 100 is accepted.
		confirm(activity, "");
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		confirm(activity, "9.99");
		assertEquals("请输入10元以上的金额", ShadowToast.getTextOfLatestToast());
		confirm(activity, "100");
		// The web cashier is started from the application context after an order request, so the
		// application's shadow is polled.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebviewSKActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").startsWith("https://pay.example/cashier?orderID="));
	}

	@Test
	public void merchantWithoutCardsGetsManualEntryOrTheAddCardPageByChannelType() throws Exception {
		ShoukuanNextActivity manual = open(TestSupport.MERCHANT_B, 2);
		waitFor(() -> manual.findViewById(R.id.rl_banlnum).isShown());
		assertEquals("添加", text(manual, R.id.tv_changeBank));
		EditText card = manual.findViewById(R.id.et_bankcard);
		// Appending digit by digit runs the text watcher on each change, which regroups the number
		// into blocks of four.
		for (char digit : "6222020200112233".toCharArray()) {
			card.append(String.valueOf(digit));
		}
		assertEquals("6222 0202 0011 2233", card.getText().toString());
		card.setText("6222 0202");
		confirm(manual, "100");
		assertEquals("请填写正确银行卡", ShadowToast.getTextOfLatestToast());

		// With drawtype 1 the same card-less merchant is sent straight to the add-card page under
		// request code 124, and cancelling it closes this screen.
		ShoukuanNextActivity add = open(TestSupport.MERCHANT_B, 1);
		waitFor(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult page = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(124, page.requestCode);
		assertEquals("addcard", page.intent.getStringExtra("type"));
		shadowOf(add).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
		assertTrue(add.isFinishing());
	}

	@Test
	public void changeCardPopupAndAddedCardSelectTheCard() throws Exception {
		ShoukuanNextActivity activity = open(TestSupport.MERCHANT_A, 1);
		waitFor(() -> text(activity, R.id.tv_bankName).length() > 0);
		activity.findViewById(R.id.tv_changeBank).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView cards = popup.getContentView().findViewById(R.id.llv);
		// Merchant A has two bound cards. Each popup row is the bank name, a carriage return and
		// the last four digits.
		assertEquals(2, cards.getAdapter().getCount());
		assertEquals("招商银行\r4321", cards.getAdapter().getItem(1));
		cards.performItemClick(null, 1, 1);
		assertEquals("招商银行\t\t", text(activity, R.id.tv_bankName));
		assertFalse(popup.isShowing());

		activity.findViewById(R.id.tv_changeBank).performClick();
		// The popup's add button starts the add-card page under request code 123, distinct from
		// the 124 used when no card exists.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_addbank).performClick();
		ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(123, page.requestCode);
		shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK, new Intent().putExtra("number", "6222020200112233445"));
		// The bank name for the returned number appears only after a wait, so it is not set
		// synchronously from the result.
		waitFor(() -> text(activity, R.id.tv_bankName).equals("工商银行\t\t"));
	}

	@Test
	public void unionPayChannelFetchesTnStartsThePayScreenAndToastsItsResult() throws Exception {
		ShoukuanNextActivity activity = open(TestSupport.MERCHANT_A, 1);
		waitFor(() -> text(activity, R.id.tv_bankName).length() > 0);
		confirm(activity, "100");
		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertTrue(pay.intent.getStringExtra("tn").matches("\\d{21}"));

		// Building PayActivity under Robolectric makes it finish at once. Its own result code and
		// intent are passed back, and the screen maps them to the cancel toast.
		PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
		assertTrue(payScreen.isFinishing());
		shadowOf(activity).receiveResult(pay.intent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
		assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
		shadowOf(activity).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
		shadowOf(activity).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
		assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pluginPathFetchesTnThroughXUtilsAndOffersTheInstall() throws Exception {
		ShoukuanNextActivity activity = open(TestSupport.MERCHANT_A, 1);
		String session = new PersonDBManager(activity).findLogin().getPlum_session_api();
		GetZhiFuutils zhifu = new GetZhiFuutils(activity);
		// A reply without a tn (an unknown session gets 401) starts no payment.
		zhifu.getTNapkZhifu(Constants.GETTN + "unknown");
		// The request runs on a thread whose class is nested in GetZhiFuutils. Waiting until none
		// remains and then idling the main looper lets any dialog it would post appear before the
		// null check.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().startsWith(GetZhiFuutils.class.getName())));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		zhifu.getTNapkZhifu(Constants.GETTN + session);
		// A known session yields a transaction number, after which the prompt to install the
		// payment plugin is shown.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("完成购买需要安装银联支付控件，是否安装？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// tn is read by reflection; setAccessible lets the test read it whatever its access.
		Field tn = GetZhiFuutils.class.getDeclaredField("tn");
		tn.setAccessible(true);
		assertTrue(((String) tn.get(zhifu)).matches("\\d{21}"));
	}
}
