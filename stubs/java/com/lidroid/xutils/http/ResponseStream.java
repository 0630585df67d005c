// Stand-in for xUtils' ResponseStream: the answer of HttpUtils.sendSync.
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ResponseStream {
	private final HttpURLConnection connection;

	public ResponseStream(HttpURLConnection connection) {
		this.connection = connection;
	}

	/**
	 * The body as UTF-8 text; an HTTP error status throws IOException.
	 */
	public String readString() throws IOException {
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
