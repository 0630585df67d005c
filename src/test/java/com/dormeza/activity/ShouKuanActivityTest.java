/*
 * Drives the collection-type list for stored merchants: which types show, how closed ones look,
 * and where a tap on each kind leads. The list's adapter is set only after an asynchronous load,
 * so every test goes through openList first. Types are found by name with position, so the checks
 * do not depend on row order beyond the open-first rule. Starts that follow a further request are
 * awaited, while the card type starts at once.
 */
package com.dormeza.activity;

import static com.dormeza.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormeza.TestSupport;
import com.dormeza.bean.ShouKuanBean;
import com.dormeza.bean.LoginData;
import com.dormeza.fragment.PersonDBManager;
import com.dormeza.xinzhanggui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShouKuanActivityTest {

	private ListView openList(ShouKuanActivity activity) {
		ListView list = activity.findViewById(R.id.lv_shoukuan);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/**
	 * Returns the first index whose bean has the given name; a missing name fails the test with
	 * that name as the message.
	 */
	private int position(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((ShouKuanBean) list.getAdapter().getItem(i)).getName().equals(name)) {
				return i;
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void typesAreListedOpenFirstAndClosedOnesGreyWithTheirNotice() throws Exception {
		TestSupport.storeLogin(TestSupport.MERCHANT_A);
		ShouKuanActivity activity = Robolectric.setupActivity(ShouKuanActivity.class);
		ListView list = openList(activity);
		// Merchant A gets five types. The first four are open (getOpen is 1) and the closed one
		// comes last.
		assertEquals(5, list.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(1, ((ShouKuanBean) list.getAdapter().getItem(i)).getOpen());
		}
		// getView is called directly with no recycled view, so each row is inflated fresh and
		// shows only its own bean's state.
		View closed = list.getAdapter().getView(4, null, list);
		assertEquals("网关收款", ((TextView) closed.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("通道维护中", ((TextView) closed.findViewById(R.id.tv_close)).getText().toString());
		assertEquals(activity.getResources().getColor(R.color.nocheck1), ((TextView) closed.findViewById(R.id.tv_name)).getCurrentTextColor());
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_close).getVisibility());

		// The limits link on a row opens the article page with that type's notice code, here
		// scan1_notice for the first row.
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_xiane).performClick();
		Intent limits = shadowOf(activity).getNextStartedActivity();
		assertEquals("article-detail", limits.getStringExtra("type"));
		assertEquals("scan1_notice", limits.getStringExtra("code"));
	}

	@Test
	public void fixedCodeTypeOpensTheQrScreenWithCodeAndShop() throws Exception {
		TestSupport.storeLogin(TestSupport.MERCHANT_A);
		ShouKuanActivity activity = Robolectric.setupActivity(ShouKuanActivity.class);
		ListView list = openList(activity);
		int scan = position(list, "扫码收款一");
		list.performItemClick(null, scan, scan);
		// The QR type starts its screen only after fetching the merchant's fixed code, hence the
		// wait.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("https://www.payapp.example/pay/qr?uid=1001&type=1", intent.getStringExtra("code"));
		assertEquals("张三便利店", intent.getStringExtra("shop"));
		assertEquals("扫码收款一", intent.getStringExtra("title"));
		assertEquals(1, intent.getIntExtra("drawtype", 0));

		int card = position(list, "卡收款T0");
		// The card type needs no fetch, so its intent is already there, carrying drawtype 2.
		list.performItemClick(null, card, card);
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShoukuanNextActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("drawtype", 0));
	}

	@Test
	public void merchantWithoutFixedCodeGetsTheRecruitmentPage() throws Exception {
		TestSupport.storeLogin(TestSupport.MERCHANT_B);
		ShouKuanActivity activity = Robolectric.setupActivity(ShouKuanActivity.class);
		ListView list = openList(activity);
		int scan = position(list, "扫码收款二");
		list.performItemClick(null, scan, scan);
		// This start goes through the application context rather than the activity, so the
		// application's shadow is queried.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebPageModuleActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("recruitment", intent.getStringExtra("type"));
	}

	@Test
	public void sessionTheServerNoLongerKnowsLogsOut() {
		PersonDBManager manager = new PersonDBManager(RuntimeEnvironment.getApplication());
		// The session is the literal expired instead of the one storeLogin writes, so the list
		// request is not accepted.
		manager.addLoginData(new LoginData("expired", "1001", TestSupport.MERCHANT_A, 1, 1));
		ShouKuanActivity activity = Robolectric.setupActivity(ShouKuanActivity.class);
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertTrue(activity.isFinishing());
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		// The login screen is started from a non-activity context, which Android allows only with
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// The stored session is blanked while the row stays, which is the same empty-session state
		// MainActivity treats as logged out.
		assertEquals("", manager.findLogin().getPlum_session_api());
	}
}
