// Stand-in for UnionPay's bundled pay screen: no payment can be made, so it answers unpaid.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Finishes at once with pay_result "fail" when no tn was given, else "cancel".
 */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String tn = getIntent().getStringExtra("tn");
		Intent data = new Intent();
		data.putExtra("pay_result", tn == null || tn.equals("") ? "fail" : "cancel");
		setResult(RESULT_OK, data);
		finish();
	}
}
