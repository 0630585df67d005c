package com.dormeza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormeza.bean.LoginData;
import com.dormeza.fragment.PersonDBManager;
import com.dormeza.xinzhanggui.R;
import com.umeng.analytics.MobclickAgent;

/**
 * The launcher. Without a stored login (no row, or an empty session) it opens LoginActivity, at
 * start and when the collection entry is tapped; with one, the entry opens ShouKuanActivity.
 */
public class MainActivity extends Activity {
	private PersonDBManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		manager = new PersonDBManager(this);
		findViewById(R.id.rl_shoukuan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isLoggedIn()) {
					startActivity(new Intent(MainActivity.this, ShouKuanActivity.class));
				} else {
					toLogin();
				}
			}
		});
		if (!isLoggedIn()) {
			toLogin();
		}
	}

	private boolean isLoggedIn() {
		LoginData login = manager.findLogin();
		return login != null && login.getPlum_session_api() != null && !login.getPlum_session_api().equals("");
	}

	private void toLogin() {
		startActivity(new Intent(this, LoginActivity.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
