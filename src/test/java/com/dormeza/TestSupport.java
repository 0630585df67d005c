package com.dormeza;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dormeza.bean.LoginData;
import com.dormeza.fragment.PersonDBManager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shared steps of the tests: the stub server, a stored login, waiting on the main looper. */
public class TestSupport {
	public static final String MERCHANT_A = "13800000001";
	public static final String MERCHANT_B = "13900000002";
	/** A merchant whose card channels are all closed. */
	public static final String MERCHANT_C = "13700000003";

	/** Idles the main looper until the condition holds, for at most 30 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	/** Logs the seed merchant in at the stub server and stores the login as LoginActivity does. */
	public static String storeLogin(String mobile) throws Exception {
		String pwd = mobile.equals(MERCHANT_A) ? "123456" : mobile.equals(MERCHANT_B) ? "654321" : "112233";
		JSONObject data = new JSONObject(get("https://api.shop-service.example/api.php?map=api_user_login&mobile=" + mobile
				+ "&pwd=" + pwd)).getJSONObject("data");
		String session = data.getString("plum_session_api");
		new PersonDBManager(RuntimeEnvironment.getApplication()).addLoginData(new LoginData(session, data.getString("uid"), mobile, 1, 1));
		return session;
	}

	public static String get(String url) throws Exception {
		waitForServer();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static void waitForServer() throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			try (Socket socket = new Socket("127.0.0.1", 443)) {
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		fail("no stub server on 127.0.0.1:443");
	}

	/** What the stub server printed: each request's method, path and query, and its SMS codes. */
	public static String stubLog() throws IOException {
		return new String(Files.readAllBytes(Paths.get(System.getProperty("stub.log"))), StandardCharsets.UTF_8);
	}

	/** The SMS code that the stub server printed for the order. */
	public static String smsCode(String orderId) throws Exception {
		Pattern pattern = Pattern.compile("order " + orderId + " code (\\d{6})");
		for (int i = 0; i < 100; i++) {
			String code = null;
			Matcher m = pattern.matcher(stubLog());
			while (m.find()) {
				code = m.group(1);
			}
			if (code != null) {
				return code;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no SMS code printed for order " + orderId);
	}

	/** Creates the activity that the given one started last, with its intent. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		if (!intent.getComponent().getClassName().equals(type.getName())) {
			fail("started " + intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
