package com.dormeza.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings (phone, auth, color, declaration) in one SharedPreferences file. An unset key
 * reads as "", which callers compare with equals("").
 */
public class SPUtils {
	private static final String FILE_NAME = "xinzhanggui";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static String getStringValue(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}

	public static void setStringValue(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).apply();
	}
}
