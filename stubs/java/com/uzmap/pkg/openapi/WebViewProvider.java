// Stand-in for APICloud's WebViewProvider: the web view that an HTML5 event came from.
package com.uzmap.pkg.openapi;

import android.webkit.WebView;

public class WebViewProvider {
	final WebView webView;

	WebViewProvider(WebView webView) {
		this.webView = webView;
	}
}
