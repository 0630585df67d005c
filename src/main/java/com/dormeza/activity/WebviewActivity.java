/*
 * Shows a web page in a WebView, taking the address from the launching Intent's "url" extra and
 * the top-bar text from its "title" extra. Links the page opens load in this same WebView, and any
 * SSL error cancels the load. The top bar is colored from a stored "color" preference, or from the
 * blue color resource when that value is empty. Both the on-screen back icon and the hardware back
 * key step back through the WebView history, and close the screen only when no earlier page is
 * left. When a page finishes loading at one fixed success address, the screen starts MainActivity,
 * calls exitSome on ExitApplication and finishes.
 */
package com.dormeza.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormeza.utils.SPUtils;
import com.dormeza.utils.Tools;
import com.dormeza.xinzhanggui.ExitApplication;
import com.dormeza.xinzhanggui.R;
import com.umeng.analytics.MobclickAgent;

public class WebviewActivity extends Activity {
	private WebView wv_webview;
	private String urll;
	private TextView top_title;
	private ImageView top_back;
	private ImageView top_right;
	private RelativeLayout rl_top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		ExitApplication.getInstance().addActivity(this);
		// The extra is read into urll before initView runs, because initView passes it straight to
		// loadUrl.
		urll = getIntent().getStringExtra("url");
		initView();
	}

	private void initView() {
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		top_title = (TextView) findViewById(R.id.top_title);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_right = (ImageView) findViewById(R.id.top_right);
		// This screen has no right-hand action, so that icon is removed from the layout.
		top_right.setVisibility(View.GONE);

		wv_webview = (WebView) findViewById(R.id.wv_webview);
		wv_webview.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
		wv_webview.getSettings().setJavaScriptEnabled(true);
		wv_webview.getSettings().setUseWideViewPort(true);
		wv_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		wv_webview.getSettings().setLoadWithOverviewMode(true);
		wv_webview.requestFocus();
		// The custom client is installed before loadUrl, so the first page's link taps and its
		// finish callback already go through MyWebViewClient.
		wv_webview.setWebViewClient(new MyWebViewClient());
		wv_webview.setWebChromeClient(new WebChromeClient());
		wv_webview.getSettings().setSupportZoom(true);
		wv_webview.getSettings().setBuiltInZoomControls(true);
		wv_webview.getSettings().setDomStorageEnabled(true);
		wv_webview.loadUrl(urll);
		String title = getIntent().getStringExtra("title");
		top_title.setText(title);

		// The stored string is parsed by Color.parseColor at both uses, so any non-empty value
		// must be a form it accepts, such as "#005bc6"; otherwise it throws
		// IllegalArgumentException.
		if (!SPUtils.getStringValue(this, "color").equals("")) {
			Tools.setColor(this, Color.parseColor(SPUtils.getStringValue(this, "color")));
			rl_top.setBackgroundColor(Color.parseColor(SPUtils.getStringValue(this, "color")));
		} else {
			Tools.setColor(this, getResources().getColor(R.color.blue));
			rl_top.setBackgroundColor(getResources().getColor(R.color.blue));
		}

		top_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: after following two links, the first two taps each go back one page and
				// the third tap closes the screen.
				if (wv_webview.canGoBack()) {
					wv_webview.goBack();
				} else {
					finish();
				}
			}
		});

	}

	/**
	 * Being an inner class, it can call the activity's startActivity and finish from its
	 * callbacks.
	 */
	class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
			view.loadUrl(url);
			// Returning true after loading the URL itself tells the WebView that the host has
			// already handled this navigation.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The match is exact, so the same address with a query string or a trailing slash
			// falls through to the default handling.
			if (url.equals("https://www.payapp.example/index/paysuccess")) {
				startActivity(new Intent(getApplicationContext(), MainActivity.class));
				ExitApplication.getInstance().exitSome();
				finish();
			} else {
				super.onPageFinished(view, url);
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Every SSL error cancels the load outright and the user is given no prompt to
			// continue.
			handler.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the analytics session for this screen; it is paired with MobclickAgent.onPause in
		// onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回键的时候判断当前的网页是否还有上一页
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key is consumed in both cases: with history the WebView goes back, and without
			// history the screen finishes while still returning true, so the default back handling
			// does not also run.
			if (wv_webview.canGoBack()) {
				wv_webview.goBack();
				return true;
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
