/*
 * Second step of a card payment. It shows the order amount and card details from the "payBean"
 * extra, collects expiry, security code and phone when the card is new, requests an SMS code, then
 * submits that code to confirm payment. onCreate reads the login session and the "payBean" and
 * "money" extras before initView and initEvent run, because initEvent reads them. getCode posts to
 * the create endpoint and, on ec 200, starts the 120-second TimeCount that keeps tv_getCode
 * locked. Zhifu sends the code with GET and, on ec 200, returns RESULT_OK with type 7. Both
 * requests share the one Volley queue, which onDestroy stops.
 */
package com.dormeza.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dormeza.bean.PayBean;
import com.dormeza.fragment.PersonDBManager;
import com.dormeza.utils.SPUtils;
import com.dormeza.utils.Tools;
import com.dormeza.views.CircleImageView;
import com.dormeza.xinzhanggui.ExitApplication;
import com.dormeza.xinzhanggui.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收款2
 *
 */
public class ShouKuanNextNextAty extends Activity implements View.OnClickListener {
	private RelativeLayout rl_top,rl_youxiaoqi,rl_cvv2;
	private ImageView top_back;
    private TextView top_title,tv_jine,tv_bankName,tv_bankdetails,tv_name,tv_idnum,tv_getCode,tv_xieyi;
    private EditText et_youxiaoqi,et_cvv2,et_phone,et_code;
    private CircleImageView img_bank;
    /**
     * Single Volley queue for both the SMS-code and the payment requests, created in onCreate and
     * stopped in onDestroy.
     */
    private RequestQueue queue;
    /**
     * money is the raw amount string from the intent, parsed in initEvent; session is the stored
     * login token appended to every request URL.
     */
    private String money,session;
    private Button btn_confirm;
    private CheckBox cb_xieyi;
    /**
     * Card and order data passed in by the previous screen; getNewCard() == 1 selects the new-card
     * path in initEvent, getCode and Zhifu.
     */
    private PayBean payBean;
    private PersonDBManager manager;
    /**
     * Resend countdown for tv_getCode, started only after a successful code request.
     */
    private TimeCount time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Session, payBean, money and the timer are all assigned before initView/initEvent, since
		// initEvent dereferences payBean and money immediately.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sknextnext);
		ExitApplication.getInstance().addActivity(this);
		queue = Volley.newRequestQueue(this);
		manager = new PersonDBManager(this);
		session = manager.findLogin().getPlum_session_api();
		payBean = (PayBean) getIntent().getSerializableExtra("payBean");
		money = getIntent().getStringExtra("money");
		// 120000 ms total with 1000 ms ticks, so the resend label counts down from about 120
		// seconds to 0 before onFinish re-enables it.
		time = new TimeCount(120000, 1000);
		initView();
		initEvent();
	}
	@Override
	protected void onDestroy() {
		// Cancelling the timer stops onTick and onFinish from touching views after the activity is
		// gone; stopping the queue halts its dispatchers.
		time.cancel();
		queue.stop();
		super.onDestroy();
	}
	private void initView() {
		String title = getIntent().getStringExtra("title");
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText(title);
		img_bank = (CircleImageView) findViewById(R.id.img_bank);
		tv_jine = (TextView) findViewById(R.id.tv_jine);
		tv_bankName = (TextView) findViewById(R.id.tv_bankName);
		tv_bankdetails = (TextView) findViewById(R.id.tv_bankdetails);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_idnum = (TextView) findViewById(R.id.tv_idnum);
		tv_getCode = (TextView) findViewById(R.id.tv_getCode);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
		cb_xieyi = (CheckBox) findViewById(R.id.cb_xieyi);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		rl_youxiaoqi = (RelativeLayout) findViewById(R.id.rl_youxiaoqi);
		rl_cvv2 = (RelativeLayout) findViewById(R.id.rl_cvv2);
		et_youxiaoqi = (EditText) findViewById(R.id.et_youxiaoqi);
		et_cvv2 = (EditText) findViewById(R.id.et_cvv2);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		
		top_back.setOnClickListener(this);
		tv_getCode.setOnClickListener(this);
		tv_xieyi.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		// The listener fires only on a change of checked state, so the confirm button's state
		// before the first toggle comes from the layout.
		cb_xieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					btn_confirm.setClickable(true);
					btn_confirm.setBackgroundResource(R.drawable.btn_shape);
				}else{
					btn_confirm.setClickable(false);
					btn_confirm.setBackgroundResource(R.drawable.btn_shape_se);
				}
			}
		});
	}
	private void initEvent() {
    	// A stored "color" must be a string Color.parseColor accepts, such as "#RRGGBB", or it
    	// throws; an empty value falls back to the blue resource.
    	if(!SPUtils.getStringValue(this, "color").equals("")){
			Tools.setColor(this, Color.parseColor(SPUtils.getStringValue(this, "color")));
			rl_top.setBackgroundColor(Color.parseColor(SPUtils.getStringValue(this, "color")));
    	}else{
			Tools.setColor(this, getResources().getColor(R.color.blue));
			rl_top.setBackgroundColor(getResources().getColor(R.color.blue));
    	}
    	// "##0.00" always gives two decimals and no grouping: "5" becomes "5.00", "1234.5" becomes
    	// "1234.50", "0.5" becomes "0.50"; parseDouble throws if money is null or not numeric.
    	DecimalFormat df = new DecimalFormat("##0.00");
    	tv_jine.setText("¥\r"+df.format(Double.parseDouble(money)));
    	tv_bankName.setText(payBean.getBkc_name());
    	tv_bankdetails.setText(payBean.getEnd()+"\r\r"+payBean.getUname());
    	tv_name.setText(payBean.getUname());
    	img_bank.setImageResource(getResource(payBean.getPing()));
    	tv_idnum.setText(payBean.getUcardNum());
    	// A new card exposes the expiry and security-code rows; a saved card instead shows its
    	// stored phone in a locked field, matching getCode, which then sends the stored phone.
    	if(payBean.getNewCard() == 1){
    		rl_youxiaoqi.setVisibility(View.VISIBLE);
    		rl_cvv2.setVisibility(View.VISIBLE);
    	}else{
    		et_phone.setText(payBean.getUcardPhone());
    		et_phone.setFocusable(false);
    		et_phone.setEnabled(false);
    	}

	}
    /**
     * getIdentifier returns 0 when no drawable has that name, so unknown or empty names fall back
     * to the placeholder bank icon.
     */
    public int getResource(String imageName){
        int resId = getResources().getIdentifier(imageName, "drawable", getBaseContext().getPackageName());
        if(resId==0){
        	resId = R.drawable.icon_yinhang_zhanwei2x;
        }
        return resId;
    }
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_confirm:
			Zhifu();
			break;
		case R.id.tv_getCode:
			getCode();
			break;
		case R.id.tv_xieyi:
			Intent intent = new Intent(ShouKuanNextNextAty.this,WebviewActivity.class);
			intent.putExtra("url", payBean.getUrl());
			intent.putExtra("title", "服务协议");
			startActivity(intent);
			break;
		case R.id.top_back:
			finish();
			break;

		default:
			break;
		}
	}
	private void getCode() {
		// cvv2 and validthru stay "" for a saved card and are still posted as empty form fields.
		String cvv2 = "",validthru = "",phone;
		// Checks run in order security code, expiry, phone; the first empty one shows its toast
		// and stops before any request is sent.
		if(payBean.getNewCard() == 1){
			cvv2 = et_cvv2.getText().toString();
			if(cvv2.equals("")){
				Toast.makeText(getApplicationContext(), "请输入安全码", Toast.LENGTH_SHORT).show();
				return;
			}
			validthru = et_youxiaoqi.getText().toString();
			if(validthru.equals("")){
				Toast.makeText(getApplicationContext(), "请输入有效期", Toast.LENGTH_SHORT).show();
				return;
			}
			phone = et_phone.getText().toString();
			if(phone.equals("")){
				Toast.makeText(getApplicationContext(), "请输入电话", Toast.LENGTH_SHORT).show();
				return;
			}
		}else{
			phone = payBean.getUcardPhone();
		}
		// The button is disabled before sending so repeated taps cannot queue duplicate requests;
		// it is re-enabled on error, on a non-200/401 code, on bad JSON, or when the timer
		// finishes.
		tv_getCode.setClickable(false);
		tv_getCode.setTextColor(getResources().getColor(R.color.shoukuangray));
		tv_getCode.setBackgroundResource(R.drawable.biangkuang_gray);
		// The card's security code and expiry go in the POST body, out of the URL that servers log.
		String url = "https://pay.example/api.php?map=api_order_create_reapal_create&platform=android&version="+
		"3.1.7"+"&plum_session_api="+Uri.encode(session)+"&orderID="+Uri.encode(String.valueOf(payBean.getOrderid()))+
		"&phone="+Uri.encode(phone);
		// Final copies are needed so the anonymous request subclass can read them in getParams.
		final String cvv2Value = cvv2, validthruValue = validthru;
		StringRequest request = new StringRequest(Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String s) {
				try {
					JSONObject json = new JSONObject(s);
					// On 200 the button stays disabled and the countdown takes over; on 401 the
					// user is logged out and the button is left disabled; on any other code it is
					// re-enabled for another try.
					if(json.getInt("ec") == 200){
						time.start();
					}else if(json.getInt("ec") == 401){
						Tools.logOut(ShouKuanNextNextAty.this);
					}else{
						tv_getCode.setClickable(true);
						tv_getCode.setTextColor(getResources().getColor(R.color.blue));
						tv_getCode.setBackgroundResource(R.drawable.biangkuang_blue);
					}
					// The server's "em" message is shown for every parsed reply; if "em" is
					// missing, the JSONException path re-enables the button, but a running timer
					// disables it again on its next tick.
					Toast.makeText(ShouKuanNextNextAty.this, json.getString("em"),Toast.LENGTH_LONG).show();
					Tools.DissmisProgressDialog();
				} catch (JSONException e) {
					e.printStackTrace();
					tv_getCode.setClickable(true);
					tv_getCode.setTextColor(getResources().getColor(R.color.blue));
					tv_getCode.setBackgroundResource(R.drawable.biangkuang_blue);
					Tools.DissmisProgressDialog();
				}	
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				tv_getCode.setClickable(true);
				tv_getCode.setTextColor(getResources().getColor(R.color.blue));
				tv_getCode.setBackgroundResource(R.drawable.biangkuang_blue);
				Tools.DissmisProgressDialog();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("cvv2", cvv2Value);
				params.put("validthru", validthruValue);
				return params;
			}
		};
		// 20-second first attempt, one retry, and a backoff multiplier of 1.0 so the retry's
		// timeout grows to 40 seconds.
		request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000,1,1.0f));
		queue.add(request);
	}
	private void Zhifu() {
		String cvv2 = "",validthru = "",phone;
		// For a new card all three fields must be filled, although the request below carries only
		// session, order ID and code.
		if(payBean.getNewCard() == 1){
			cvv2 = et_cvv2.getText().toString();
			validthru = et_youxiaoqi.getText().toString();
			phone = et_phone.getText().toString();
			if(cvv2.equals("") || validthru.equals("") || phone.equals("")){
				Toast.makeText(getApplicationContext(), "请填写完整信息", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		String code = et_code.getText().toString();
		// An empty code only shows a toast; no request is sent.
		if(code.equals("")){
			Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
		}else{
			String url = "https://pay.example/api.php?map=api_order_create_reapal_real_pay&platform=android&version="+
			"3.1.7"+"&plum_session_api="+Uri.encode(session)+"&orderID="+Uri.encode(String.valueOf(payBean.getOrderid()))+
			"&code="+Uri.encode(code);
			StringRequest request = new StringRequest(Method.GET, url, new Response.Listener<String>() {

				@Override
				public void onResponse(String s) {
					try {
						JSONObject json = new JSONObject(s);
						// On success the caller receives RESULT_OK with "type" 7; the toast still
						// uses this activity as its context after finish.
						if(json.getInt("ec") == 200){
							Intent intent = new Intent();
							intent.putExtra("type", 7);
							setResult(RESULT_OK, intent);
							finish();
						}else if(json.getInt("ec") == 401){
							Tools.logOut(ShouKuanNextNextAty.this);
						}
						Toast.makeText(ShouKuanNextNextAty.this, json.getString("em"),Toast.LENGTH_SHORT).show();
						Tools.DissmisProgressDialog();
					} catch (JSONException e) {
						e.printStackTrace();
						Tools.DissmisProgressDialog();
					}	
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					Tools.DissmisProgressDialog();
				}
			});
			request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000,1,1.0f));
			queue.add(request);
		}
	}
    /**
     * Inner class, so it drives the enclosing activity's tv_getCode directly.
     */
    class TimeCount extends CountDownTimer {     
        public TimeCount(long millisInFuture, long countDownInterval) {     
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔  
        }     
        @Override     
        public void onFinish() {//计时完毕时触发  
            tv_getCode.setText("获取验证码");  
            tv_getCode.setClickable(true);
    		tv_getCode.setTextColor(getResources().getColor(R.color.blue));
    		tv_getCode.setBackgroundResource(R.drawable.biangkuang_blue);
        }
        @Override     
        public void onTick(long millisUntilFinished){//计时过程显示  
        	tv_getCode.setClickable(false);
            tv_getCode.setText(millisUntilFinished /1000+"s后重发");
    		tv_getCode.setTextColor(getResources().getColor(R.color.shoukuangray));
    		tv_getCode.setBackgroundResource(R.drawable.biangkuang_gray);
        }
    }    
}
