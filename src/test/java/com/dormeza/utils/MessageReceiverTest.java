/*
 * Sends the push action as an app broadcast for each callback type. Robolectric's captured log is
 * then read to check the lines MessageReceiver writes under its tag for that type.
 */
package com.dormeza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

	/**
	 * The log is cleared first, so each call returns only this push's lines. The package limits
	 * delivery to this app, and idling the main looper delivers the broadcast before the log is
	 * read.
	 */
	private List<String> push(Intent extras) {
		ShadowLog.clear();
		RuntimeEnvironment.getApplication().sendBroadcast(extras.setAction(XGPushBaseReceiver.ACTION)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MessageReceiver.LogTag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void pushBroadcastsReachTheReceiverAndAreLogged() {
		List<String> text = push(new Intent().putExtra("type", "text").putExtra("content", "到账100元")
				.putExtra("customContent", "{\"key\":\"order-1\"}"));
		// A text push is expected to give two lines: first the "key" value from customContent,
		// then the message with its content.
		assertEquals(2, text.size());
		assertEquals("get custom value:order-1", text.get(0));
		assertTrue(text.get(1).startsWith("收到消息:") && text.get(1).contains("到账100元"));

		List<String> clicked = push(new Intent().putExtra("type", "clicked").putExtra("customContent", "{\"key\":\"k\"}"));
		assertTrue(clicked.get(1).startsWith("通知被打开"));
		// An errorCode of 3 is expected to appear at the end of the unregister failure line.
		assertEquals("反注册失败3", push(new Intent().putExtra("type", "unregister").putExtra("errorCode", 3)).get(0));
		assertEquals("\"vip\"设置成功", push(new Intent().putExtra("type", "setTag").putExtra("tagName", "vip")).get(0));
		assertTrue(push(new Intent().putExtra("type", "register").putExtra("token", "t1")).get(0).endsWith("注册成功"));
	}
}
