// Stand-in for the XG push SDK's receiver base (not served by any registry): no push service
// exists here; a broadcast of ACTION with its extras is turned into the callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Extras: "type" names the callback (register, unregister, setTag, deleteTag, text, clicked,
 * showed); "errorCode" (default SUCCESS), "token", "tagName", "title", "content", "customContent"
 * and "actionType" fill its arguments.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final int SUCCESS = 0;
	public static final String ACTION = "com.tencent.android.tpush.action.PUSH_MESSAGE";

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!ACTION.equals(intent.getAction()) || intent.getStringExtra("type") == null) {
			return;
		}
		int errorCode = intent.getIntExtra("errorCode", SUCCESS);
		String tagName = intent.getStringExtra("tagName");
		switch (intent.getStringExtra("type")) {
		case "register":
			onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra("token")));
			break;
		case "unregister":
			onUnregisterResult(context, errorCode);
			break;
		case "setTag":
			onSetTagResult(context, errorCode, tagName);
			break;
		case "deleteTag":
			onDeleteTagResult(context, errorCode, tagName);
			break;
		case "text":
			onTextMessage(context, new XGPushTextMessage(intent));
			break;
		case "clicked":
			onNotifactionClickedResult(context, new XGPushClickedResult(intent));
			break;
		case "showed":
			onNotifactionShowedResult(context, new XGPushShowedResult(intent));
			break;
		default:
			break;
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
