// Stand-in for xUtils' HttpUtils (not served by any registry): a real blocking HTTP request.
package com.lidroid.xutils;

import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	public ResponseStream sendSync(HttpRequest.HttpMethod method, String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method.name());
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		return new ResponseStream(connection);
	}
}
