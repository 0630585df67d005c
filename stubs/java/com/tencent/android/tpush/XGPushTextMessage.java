// Stand-in for the XG push SDK's text message: title, content and custom content (JSON text).
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushTextMessage {
	final String title;
	final String content;
	final String customContent;

	XGPushTextMessage(Intent intent) {
		title = intent.getStringExtra("title");
		content = intent.getStringExtra("content");
		customContent = intent.getStringExtra("customContent");
	}

	public String getCustomContent() {
		return customContent;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [title=" + title + ", content=" + content + ", customContent="
				+ customContent + "]";
	}
}
