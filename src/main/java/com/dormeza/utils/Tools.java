package com.dormeza.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.dormeza.activity.LoginActivity;
import com.dormeza.bean.LoginData;
import com.dormeza.fragment.PersonDBManager;
import com.dormeza.xinzhanggui.ExitApplication;

/**
 * Helpers shared by the screens: status bar tint, dp conversion, one progress dialog at a time,
 * and logging out.
 */
public class Tools {
	private static ProgressDialog progressDialog;

	public static void setColor(Activity activity, int color) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		activity.getWindow().setStatusBarColor(color);
	}

	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * context must be an Activity; a dialog still showing is replaced.
	 */
	public static void ShowProgressDialog(String message, Context context) {
		DissmisProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public static void DissmisProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}

	/**
	 * Called when the server answers 401: the stored session is emptied, keeping the other login
	 * fields, the screens registered with ExitApplication close, and the login screen opens, so that
	 * a new login returns to the launcher. Callers may pass the application context, hence the new
	 * task flag.
	 */
	public static void logOut(Context context) {
		PersonDBManager manager = new PersonDBManager(context);
		LoginData login = manager.findLogin();
		if (login != null) {
			login.setPlum_session_api("");
			manager.updateLogin(login);
		}
		ExitApplication.getInstance().exitSome();
		Intent intent = new Intent(context, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
