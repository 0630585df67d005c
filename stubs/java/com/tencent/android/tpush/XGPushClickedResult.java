// Stand-in for the XG push SDK's notification result: opened or cleared, by actionType.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult extends XGPushTextMessage {
	public static final int NOTIFACTION_CLICKED_TYPE = 0;
	public static final int NOTIFACTION_DELETED_TYPE = 2;
	private final long actionType;

	XGPushClickedResult(Intent intent) {
		super(intent);
		actionType = intent.getLongExtra("actionType", NOTIFACTION_CLICKED_TYPE);
	}

	public long getActionType() {
		return actionType;
	}
}
