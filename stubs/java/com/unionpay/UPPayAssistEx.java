// Stand-in for UnionPay's payment SDK (not served by any registry); it can take no payment.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UPPayAssistEx {
	/** Request code of the pay screen's result; the app treats any other than its own as one. */
	public static final int REQUEST_CODE = 10;
	private static final int PLUGIN_NOT_INSTALLED = -1;

	/**
	 * The UnionPay plugin app is never installed here.
	 */
	public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
		Log.d("UPPayAssistEx", "plugin not installed, tn " + tn);
		return PLUGIN_NOT_INSTALLED;
	}

	/**
	 * Starts the given pay screen for a result, handing it tn and mode.
	 */
	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public static void installUPPayPlugin(Context context) {
		Log.d("UPPayAssistEx", "installing the UnionPay plugin is not possible here");
	}
}
