/*
 * Robolectric tests of the custom views, run on a plain activity. They cover the banner
 * container's placeholder, its pages and its dots under swipes and taps. They also cover the bill
 * adapter's rows and divider while views are recycled, the rising-number text counting up to whole
 * and decimal numbers, and ClearEditText's clear icon.
 */
package com.dormeza.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormeza.adapter.ZhangdanAdapter;
import com.dormeza.bean.ZhangdanBean;
import com.dormeza.xinzhanggui.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	/**
	 * Sends a down at downX and an up at upX 50 ms later, at the same y. BannerView takes upX
	 * minus downX as the move, and reads it as a tap when it is within the touch slop, otherwise
	 * as a swipe.
	 */
	private static void touch(View view, float downX, float upX) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, upX, 10, 0));
	}

	/**
	 * The drawable resource that a dot's background was created from, so the test can tell the
	 * focused dot from the normal ones.
	 */
	private static int dotResource(LinearLayout dots, int i) {
		return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
	}

	@Test
	public void bannerShowsItsPlaceholderThenOnePagePerUrlWithFollowingDots() {
		BannerViewContainer container = new BannerViewContainer(activity);
		// Before any data, the container's only child is an image showing the placeholder.
		assertEquals(R.drawable.banner_zhanwei, shadowOf(((ImageView) container.getChildAt(0)).getDrawable()).getCreatedFromResId());
		List<Integer> changes = new ArrayList<>();
		List<Integer> clicks = new ArrayList<>();
		container.setOnContainerItemChangeListener((text, position) -> changes.add(position));
		container.setOnContainerItemClickListener(clicks::add);
		container.setData(Arrays.asList("https://www.payapp.example/img/a.png", "https://www.payapp.example/img/b.png",
				"https://www.payapp.example/img/c.png"));
		// After setData the container holds a single child: the layout with the pager and the dot
		// row.
		assertEquals(1, container.getChildCount());
		BannerView banner = container.findViewById(R.id.cust_banner);
		LinearLayout dots = container.findViewById(R.id.layout_point);
		assertEquals(3, dots.getChildCount());
		assertEquals(R.drawable.dot_focused, dotResource(dots, 0));

		// Swipe left by 200 px: dx is -200, so the position goes from 0 to (0 + 1) % 3 = 1.
		touch(banner, 300, 100);
		assertEquals(Arrays.asList(1), changes);
		assertEquals(R.drawable.dot_focused, dotResource(dots, 1));
		assertEquals(R.drawable.dot_normal, dotResource(dots, 0));
		// Two swipes right, each adding count - 1 = 2: first 1 becomes (1 + 2) % 3 = 0, then 0
		// becomes 2, giving the changes 1, 0, 2.
		touch(banner, 100, 300);
		touch(banner, 100, 300);
		assertEquals(Arrays.asList(1, 0, 2), changes);
		// A 1 px move is within the touch slop, so it counts as a tap on the page shown, which is
		// 2.
		touch(banner, 100, 101);
		assertEquals(Arrays.asList(2), clicks);
	}

	@Test
	public void billRowsShowBankTailAndDateWithoutADividerUnderTheLast() {
		Gson gson = new Gson();
		List<ZhangdanBean> bills = Arrays.asList(
				gson.fromJson("{\"bankName\":\"工商银行\",\"end\":\"3445\",\"time\":\"2026-12-01\"}", ZhangdanBean.class),
				gson.fromJson("{\"bankName\":\"招商银行\",\"end\":\"4321\",\"time\":\"2026-12-02\"}", ZhangdanBean.class));
		ZhangdanAdapter adapter = new ZhangdanAdapter(bills, activity);
		ListView parent = new ListView(activity);
		// The first row's view is passed back as convertView, so the divider has to be set on
		// every call. It is hidden for the last row and shown again when row 0 reuses that view.
		View first = adapter.getView(0, null, parent);
		assertEquals("工商银行", ((TextView) first.findViewById(R.id.tv_bankName)).getText().toString());
		assertEquals("尾号3445", ((TextView) first.findViewById(R.id.tv_bankendNum)).getText().toString());
		assertEquals("2026-12-01", ((TextView) first.findViewById(R.id.tv_zhandanDay)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.img_xuxian).getVisibility());
		View last = adapter.getView(1, first, parent);
		assertEquals(View.GONE, last.findViewById(R.id.img_xuxian).getVisibility());
		assertEquals(View.VISIBLE, adapter.getView(0, last, parent).findViewById(R.id.img_xuxian).getVisibility());
	}

	@Test
	public void riseNumberCountsUpToItsNumberAndCallsItsEndListener() {
		RiseNumberTextView number = new RiseNumberTextView(activity);
		List<Integer> shown = new ArrayList<>();
		// Records each number shown, so the test can check that the count never falls and ends on
		// the target.
		number.addTextChangedListener(new android.text.TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				shown.add(Integer.parseInt(s.toString()));
			}

			public void afterTextChanged(android.text.Editable s) {
			}
		});
		boolean[] ended = new boolean[1];
		number.setOnEndListener(() -> ended[0] = true);
		// With a one-second duration, idling for 1100 ms runs the count to its end.
		number.setDuration(1000);
		number.withNumber(20000001);
		number.start();
		assertFalse(ended[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(shown.size() > 2);
		for (int i = 1; i < shown.size(); i++) {
			assertTrue(shown.get(i) >= shown.get(i - 1));
		}
		assertEquals(20000001, (int) shown.get(shown.size() - 1));
		// The second value shown is below the target, which proves the text counted up instead of
		// jumping straight to it.
		assertTrue(shown.get(1) < 20000001);
		assertTrue(ended[0]);
	}

	@Test
	public void riseNumberShowsAFloatWithTwoDecimals() {
		RiseNumberTextView number = new RiseNumberTextView(activity);
		// A float target is expected to end as text with two decimals, "12.50".
		number.withNumber(12.5f);
		number.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals("12.50", number.getText().toString());
	}

	@Test
	public void clearIconShowsWhileFocusedWithTextAndATapOnItClears() {
		activity.setContentView(R.layout.activity_login);
		ClearEditText field = activity.findViewById(R.id.et_pwd);
		// Text set while the field lacks focus leaves the icon hidden; gaining focus with text
		// shows it.
		field.setText("secret");
		assertNull(field.getCompoundDrawables()[2]);
		field.requestFocus();
		assertNotNull(field.getCompoundDrawables()[2]);
		// The field is laid out 400 px wide so the icon sits at its right end. A tap at x=10
		// leaves the text; one at x=390 falls between the total right padding and the plain right
		// padding, which empties the field and hides the icon.
		field.layout(0, 0, 400, 48);
		touch(field, 10, 10);
		assertEquals("secret", field.getText().toString());
		touch(field, 390, 390);
		assertEquals("", field.getText().toString());
		assertNull(field.getCompoundDrawables()[2]);
	}
}
