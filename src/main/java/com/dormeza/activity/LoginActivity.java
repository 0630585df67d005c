/*
 * Signs the user in with an account and password, and sends them on to the register or
 * forgot-password web pages. The login tap checks that both fields are non-empty and then sends a
 * Volley POST: the account goes in the query string and the password goes in the form body. On
 * success the parsed login data is stored through PersonDBManager, the phone and auth values are
 * saved with SPUtils, and the activity finishes with RESULT_OK. The request queue is created in
 * onCreate and stopped in onDestroy, and onCreate fills the account field with the phone saved by
 * the last successful login.
 */
package com.dormeza.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dormeza.bean.LoginData;
import com.dormeza.fragment.PersonDBManager;
import com.dormeza.utils.SPUtils;
import com.dormeza.views.ClearEditText;
import com.dormeza.xinzhanggui.ExitApplication;
import com.dormeza.xinzhanggui.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {
	/**
	 * Created in onCreate and stopped in onDestroy, so it exists only while the activity is alive.
	 */
	private RequestQueue queue;
	private ClearEditText et_account, et_pwd;
	private TextView tv_toregister, tv_topwd;
	private Button login;
	private RelativeLayout ll_finish;
	/**
	 * Local store that receives the LoginData parsed from a successful login response.
	 */
	private PersonDBManager manager;

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		queue.stop();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ExitApplication.getInstance().addActivity(this);
		manager = new PersonDBManager(this);
		queue = Volley.newRequestQueue(this);
		et_account = (ClearEditText) findViewById(R.id.et_account);
		et_pwd = (ClearEditText) findViewById(R.id.et_pwd);
		login = (Button) findViewById(R.id.login);
		ll_finish = (RelativeLayout) findViewById(R.id.ll_finish);
		tv_toregister = (TextView) findViewById(R.id.tv_toregister);
		tv_topwd = (TextView) findViewById(R.id.tv_topwd);
		tv_toregister.setOnClickListener(this);
		tv_topwd.setOnClickListener(this);
		login.setOnClickListener(this);
		ll_finish.setOnClickListener(this);
		// Pre-fills the phone saved at the last successful login (see the success branch below);
		// it shows whatever SPUtils returns for that key.
		et_account.setText(SPUtils.getStringValue(this, "phone"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_finish:
			finish();
			break;
		case R.id.login:
			String account = et_account.getText().toString().trim();
			String pwd = et_pwd.getText().toString().trim();
			// Both values are trimmed first, so input made only of spaces counts as empty; break
			// leaves the switch without sending any request.
			if (account.equals("")) {
				Toast.makeText(getApplicationContext(), R.string.noAccount, Toast.LENGTH_SHORT).show();
				break;
			}
			if (pwd.equals("")) {
				Toast.makeText(getApplicationContext(), R.string.nopwd, Toast.LENGTH_SHORT).show();
				break;
			}
			// Uri.encode keeps characters such as & or = in the account from splitting the query
			// string. The password goes in the POST body, out of the URL that servers and proxies log.
			String url = "https://api.shop-service.example/api.php?map=api_user_login&platform=android&version=3.1.7&mobile=" + Uri.encode(account) + "&dealer=1";
			// Volley delivers this listener on the main thread, so the toasts, finish and
			// setResult calls in it are made from the UI thread.
			StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String s) {
					try {
						JSONObject job = new JSONObject(s);
						// A successful response is expected to carry ec 200 with a data object;
						// any other ec shows the server's em text. A missing key or unparseable
						// body throws JSONException, which is only printed, so the user sees no
						// message.
						int ec = job.getInt("ec");
						if (ec == 200) {
							// 统计登陆
							MobclickAgent.onEvent(LoginActivity.this, "login");
							JSONObject json = job.getJSONObject("data");
							Gson gson = new Gson();
							// Gson maps the data object onto LoginData, and the manager stores it
							// before the preferences are written.
							LoginData data = gson.fromJson(json.toString(), LoginData.class);
							manager.addLoginData(data);
							String auth_status = json.getString("auth_status");
							// The trimmed account, not the server's data, becomes the phone that
							// onCreate pre-fills next time.
							SPUtils.setStringValue(LoginActivity.this, "phone", account);
							SPUtils.setStringValue(LoginActivity.this, "auth", auth_status);
							Toast.makeText(getApplicationContext(), json.getString("login_msg"), Toast.LENGTH_SHORT).show();
							// A caller that started this screen for a result gets RESULT_OK only
							// on this path; back or the close button give no result code.
							setResult(RESULT_OK);
							finish();
						} else {
							Toast.makeText(getApplicationContext(), job.getString("em"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					// Network failures and timeouts are only logged, with no toast.
					Log.e("Constants", volleyError.toString());
				}
			}) {
				// Volley form-encodes this map as the POST body, so the password is sent without
				// appearing in the URL.
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("pwd", pwd);
					return params;
				}
			};
			// The timeout is 20 s with one retry and a backoff multiplier of 1.0. After the first
			// timeout Volley raises the timeout to 20000 + 20000 × 1.0 = 40000 ms, so the error
			// listener can take about 60 s to fire.
			request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
			queue.add(request);
			break;
		case R.id.tv_toregister:
			Intent intentr = new Intent(LoginActivity.this, WebPageModuleActivity.class);
			intentr.putExtra("type", "register");
			intentr.putExtra("dealer", "1");
			// The saved theme colour string is passed on when one exists; otherwise the fixed hex
			// default is used. Both link branches build the same extras except for type.
			if (!SPUtils.getStringValue(LoginActivity.this, "color").equals("")) {
				intentr.putExtra("color", SPUtils.getStringValue(LoginActivity.this, "color"));
			} else {
				intentr.putExtra("color", "#005bc6");
			}
			startActivity(intentr);
			// Finishing after startActivity removes the login screen from the back stack.
			finish();
			break;
		case R.id.tv_topwd:
			Intent intent = new Intent(LoginActivity.this, WebPageModuleActivity.class);
			intent.putExtra("type", "forgetPass");
			intent.putExtra("dealer", "1");
			if (!SPUtils.getStringValue(LoginActivity.this, "color").equals("")) {
				intent.putExtra("color", SPUtils.getStringValue(LoginActivity.this, "color"));
			} else {
				intent.putExtra("color", "#005bc6");
			}
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
}
