// Stand-in for APICloud's Html5EventListener: receives the page's events of one name.
package com.uzmap.pkg.openapi;

public abstract class Html5EventListener {
	private final String name;

	public Html5EventListener(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * extra is a JSONObject when the page sent a JSON object, else the plain string it sent.
	 */
	public abstract void onReceive(WebViewProvider webViewProvider, Object extra);
}
