/*
 * Hosts web pages in an ExternalActivity and turns named HTML5 events from the page into native
 * actions: storing a login after registration, closing, returning results to the caller, dialling,
 * composing an SMS and scanning a card. eventLister registers every listener once from onCreate,
 * after the activity is added to ExitApplication. "scan-card" starts the card.io scanner with
 * MY_SCAN_REQUEST_CODE, and onActivityResult sends the formatted card number back to the page as a
 * "scancard" event. MobclickAgent is informed on each resume and pause.
 */
package com.dormeza.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dormeza.bean.LoginData;
import com.dormeza.fragment.PersonDBManager;
import com.dormeza.xinzhanggui.ExitApplication;
import com.dormeza.xinzhanggui.R;
import com.umeng.analytics.MobclickAgent;
import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.Html5EventListener;
import com.uzmap.pkg.openapi.WebViewProvider;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPageModuleActivity extends ExternalActivity {
	/**
	 * Request code for the card.io scan, matched again in onActivityResult.
	 */
	private int MY_SCAN_REQUEST_CODE = 100;
	/**
	 * Local login store, written only by the "user-register" listener.
	 */
	private PersonDBManager manager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		manager = new PersonDBManager(this);
		eventLister();
	}

	/**
	 * html重定向监听系列函数
	 */
	public void eventLister() {
		//注册重定向监听 判断注册后是否登录
		addHtml5EventListener(new Html5EventListener("user-register") {
			// The analytics event is recorded before parsing, so it counts even when the payload
			// lacks "plum_session" or "plum_mobile"; in that case JSONException is caught, nothing
			// is stored and the page stays open.
			public void onReceive(WebViewProvider webViewProvider, Object obj) {
				MobclickAgent.onEvent(WebPageModuleActivity.this, "register");
				String resultt = obj.toString();
				try {
					JSONObject json = new JSONObject(resultt);
					String session = json.getString("plum_session");
					String plum_mobile = json.getString("plum_mobile");
					manager.addLoginData(new LoginData(session, "", plum_mobile,0,0));
						Intent intent = new Intent(getApplicationContext(),MainActivity.class);
						startActivity(intent);
						finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		//注册重定向监听 判断扫描二维码后返回
		addHtml5EventListener(new Html5EventListener("scan_account") {
			public void onReceive(WebViewProvider webViewProvider, Object obj) {
				finish();
			}
		});
		//注册重定向监听 判断登录
		addHtml5EventListener(new Html5EventListener("to-login") {
			public void onReceive(WebViewProvider webViewProvider, Object obj) {
				finish();
			}
		});
		//注册重定向监听 判断修改头像
		addHtml5EventListener(new Html5EventListener("change-avatar") {
			// "avatar" is read only to require its presence; without it nothing is returned and
			// the page stays open, otherwise the caller gets RESULT_OK with no data.
			public void onReceive(WebViewProvider webViewProvider, Object obj) {
				String resultt = obj.toString();
				try {
					JSONObject json = new JSONObject(resultt);
					json.getString("avatar");
					setResult(RESULT_OK);
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		//注册重定向监听 判断拨打电话
		addHtml5EventListener(new Html5EventListener("telphone") {
			// The whole payload string is used as the number, unlike "to-phone", which reads the
			// "phone" key from a JSON object.
			public void onReceive(WebViewProvider webViewProvider, Object obj) {
				String result = obj.toString();
				Log.e("phone", result);
				call(result);
			}
		});
		//注册重定向监听 判断发短信
		addHtml5EventListener(new Html5EventListener("to-sms") {
			// All five keys must be present or the whole event is dropped by the JSONException
			// catch.
			public void onReceive(WebViewProvider webViewProvider, Object obj) {
				String result = obj.toString();
				try {
					JSONObject json = new JSONObject(result);
					String move =  json.getString("move");
					String mphone =  json.getString("mphone");
					String unicom =  json.getString("unicom");
					String uphone =  json.getString("uphone");
					String telecom =  json.getString("telecom");
					TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					// The SIM operator code picks one of three branches, each choosing a recipient
					// and a message body; any other code, including an empty one when no SIM is
					// ready, sends nothing.
					String operator = telManager.getSimOperator();  
					if(operator!=null){               
						if(operator.equals("46000")||operator.equals("46002")||operator.equals("46007")){
							//中国移动  
							if(PhoneNumberUtils.isGlobalPhoneNumber(mphone)){
								Intent intent = new Intent(Intent.ACTION_SENDTO,  
										Uri.parse("smsto:"+mphone));  
								intent.putExtra("sms_body", move);  
								startActivity(intent);
							}
						}else if(operator.equals("46001")){  
							//中国联通  
							if(PhoneNumberUtils.isGlobalPhoneNumber(uphone)){
								Intent intent = new Intent(Intent.ACTION_SENDTO,  
										Uri.parse("smsto:"+uphone));  
								intent.putExtra("sms_body", unicom);  
								startActivity(intent);
							}
						}else if(operator.equals("46003")){  
							//中国电信  
							if(PhoneNumberUtils.isGlobalPhoneNumber(mphone)){
								Intent intent = new Intent(Intent.ACTION_SENDTO,  
										Uri.parse("smsto:"+mphone));  
								intent.putExtra("sms_body", telecom);  
								startActivity(intent);
							}
						}       
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		//注册重定向监听 判断拨打电话
		addHtml5EventListener(new Html5EventListener("to-phone") {
			public void onReceive(WebViewProvider webViewProvider, Object obj) {
				String result = obj.toString();
				try {
					// The payload must be a JSON object with a "phone" key; the number is
					// confirmed in a dialog before any call.
					String phone = new JSONObject(result).getString("phone");
					call(phone);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		//注册重定向监听 判断添加信用卡
		addHtml5EventListener(new Html5EventListener("card-add") {
			public void onReceive(WebViewProvider webViewProvider, Object obj) {
				String result = obj.toString();
				try {
					// Both "number" and "bankId" are required; they are handed back to the caller
					// as extras with RESULT_OK.
					JSONObject json = new JSONObject(result);
					String number = json.getString("number");
					String bankId = json.getString("bankId");
					Intent intent = new Intent(); 
					intent.putExtra("number", number); 
					intent.putExtra("bankId", bankId);
					setResult(RESULT_OK,intent); 
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		//注册重定向监听 判断扫描信用卡
		addHtml5EventListener(new Html5EventListener("scan-card") {
			public void onReceive(WebViewProvider webViewProvider, Object obj) {
				// Every flag is false, so the scanner asks only for the card number, still allows
				// manual entry and uses card.io's own theme.
				Intent scanIntent = new Intent(WebPageModuleActivity.this, CardIOActivity.class);
				scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
				scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
				scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
				scanIntent.putExtra(CardIOActivity.EXTRA_RESTRICT_POSTAL_CODE_TO_NUMERIC_ONLY, false);
				scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, false);
				scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false);
				scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, false);
				startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == MY_SCAN_REQUEST_CODE) {
			String resultStr = "";
			// If the scan is cancelled or has no result, resultStr stays "" and the page still
			// gets {"value":""}.
			if (intent != null && intent.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
				CreditCard scanResult = intent.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
				resultStr = scanResult.getFormattedCardNumber();
			}
			// The formatted number holds only digits and spaces, so splicing it into the JSON text
			// keeps it parseable.
			String s = "{\"value\":\"" + resultStr + "\"}";
			try {
				JSONObject json = new JSONObject(s);
				sendEventToHtml5("scancard", json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPageFinished(WebViewProvider webViewProvider, String url) {
		super.onPageFinished(webViewProvider, url);
	}
	/**
	 * Shows a confirm dialog; only the positive button starts an ACTION_CALL intent with a "tel:"
	 * URI built from the raw string.
	 */
	private void call(final String phone){
		AlertDialog.Builder builder = new AlertDialog.Builder(
				WebPageModuleActivity.this);
			builder.setTitle(R.string.tishi)
					.setMessage("您确定要拨打电话"+phone+"吗？")
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface,
										int i) {
									Intent intent = new Intent();
									intent.setAction("android.intent.action.CALL");
									intent.setData(Uri.parse("tel:" + phone));
									startActivity(intent);
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface,
										int i) {
									dialogInterface.dismiss();
								}
							}).show();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics library can time each visible session of this page.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
