// Stand-in for APICloud's ExternalActivity host (the engine is not served by any registry): a plain
// Activity with a WebView. The HTML5 widget pages are APICloud content and are not shipped.
package com.uzmap.pkg.openapi;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the widget page named by the "type" extra, with the other string extras as its query. The
 * page sends events through the JavaScript object "api": api.sendEvent(name, extra); they reach
 * the listeners of that name on the UI thread. sendEventToHtml5 dispatches a DOM CustomEvent of
 * that name on the page's window, its detail the extra.
 */
public class ExternalActivity extends Activity {
	private WebViewProvider provider;
	private final List<Html5EventListener> listeners = new ArrayList<Html5EventListener>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		provider = new WebViewProvider(webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new Html5Bridge(), "api");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				ExternalActivity.this.onPageFinished(provider, url);
			}
		});
		setContentView(webView);
		Uri.Builder page = Uri.parse("file:///android_asset/widget/html/" + getIntent().getStringExtra("type") + ".html").buildUpon();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				if (extras.get(key) instanceof String) {
					page.appendQueryParameter(key, extras.getString(key));
				}
			}
		}
		webView.loadUrl(page.build().toString());
	}

	public void addHtml5EventListener(Html5EventListener listener) {
		listeners.add(listener);
	}

	public void sendEventToHtml5(String name, JSONObject extra) {
		provider.webView.evaluateJavascript("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(name)
				+ ", {detail: " + extra + "}));", null);
	}

	protected void onPageFinished(WebViewProvider webViewProvider, String url) {
	}

	/**
	 * The page's side of the events; its calls arrive on a WebView thread.
	 */
	public class Html5Bridge {

		@JavascriptInterface
		public void sendEvent(final String name, final String extra) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Object value = extra;
					try {
						value = new JSONObject(extra);
					} catch (JSONException e) {
						// not a JSON object: handed on as the plain string, as telphone sends it
					}
					for (Html5EventListener listener : new ArrayList<Html5EventListener>(listeners)) {
						if (listener.getName().equals(name)) {
							listener.onReceive(provider, value);
						}
					}
				}
			});
		}
	}
}
