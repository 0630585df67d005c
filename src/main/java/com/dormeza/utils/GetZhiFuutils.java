/*
 * Fetches a payment transaction number, tn, from the server and hands it to the UnionPay plugin to
 * start payment. getTNapkZhifu makes a blocking GET on a new background thread, reads tn from the
 * top-level JSON and offers to install the plugin when it is missing or outdated. getTNjarzhifu
 * uses Volley, reads tn from a data object only when ec is 200, and starts the embedded
 * PayActivity. Both write the same tn field of the instance.
 */
package com.dormeza.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GetZhiFuutils {
	private String tn = "";
	private final String mMode = "00";
	/**
	 * Compared with the value that UPPayAssistEx.startPay returns; only PLUGIN_NOT_INSTALLED and
	 * PLUGIN_NEED_UPGRADE lead to the install prompt.
	 */
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;
	private Activity activity;

	private String url;
	private String type;

	public GetZhiFuutils(Activity activity) {
		this.activity = activity;
	}

	public void getTNapkZhifu(String url_tn) {
		new Thread() {
			public void run() {
				HttpUtils http = new HttpUtils();

				try {
					// sendSync blocks until the reply arrives, which is why the call runs off the
					// main thread; any network or JSON error, including a missing tn key, lands in
					// the catch.
					String request = http.sendSync(HttpRequest.HttpMethod.GET, url_tn)
							.readString();
					JSONObject job = new JSONObject(request);
					tn = job.getString("tn");
				} catch (Exception e) {
					e.printStackTrace();
					// Without a fresh tn no payment starts, not even with the last call's.
					return;
				}
				int ret = UPPayAssistEx.startPay(activity, null, null, tn, mMode);
				if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
					// dialogs can only be shown from the UI thread
					activity.runOnUiThread(new Runnable() {
						public void run() {
							AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							builder.setTitle("提示");
							builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

							// The button set as negative starts the plugin installer, while the
							// positive one only closes the dialog.
							builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									UPPayAssistEx.installUPPayPlugin(activity);
									dialog.dismiss();
								}
							});

							builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							builder.create().show();
						}
					});
				}
			}
		}.start();
	}

	public void getTNjarzhifu(String url_tn) {

		// A new request queue is created on every call and stopped once its one reply is in.
		RequestQueue mQueue = Volley.newRequestQueue(activity);
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url_tn, new Response.Listener<String>() {

					public void onResponse(String response) {
						// The queue is stopped first, so its worker threads end whether or not the
						// parsing below succeeds.
						mQueue.stop();
						try {
							JSONObject json = new JSONObject(response);
							// The ec code chooses the path: 200 starts payment, 401 logs the user
							// out through Tools.logOut, and any other value shows the server's em
							// text as a toast.
							if (json.getInt("ec") == 200) {
								JSONObject job = json.getJSONObject("data");
								tn = job.getString("tn");
								type = job.getString("type");
								UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mMode);
							} else if(json.getInt("ec") == 401){
								Tools.logOut(activity);
							}else{
								Toast.makeText(activity,
										json.getString("em"), Toast.LENGTH_SHORT).show();
							}
							Tools.DissmisProgressDialog();
						} catch (JSONException e) {
							Tools.DissmisProgressDialog();
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					public void onErrorResponse(VolleyError error) {
						mQueue.stop();
						Tools.DissmisProgressDialog();
					}
				});
		mQueue.add(stringRequest);

	}
}
