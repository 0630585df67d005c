/*
 * Shows a QR code for the code passed in the intent, with a title, shop name and declaration text
 * under a top bar tinted with the saved colour. onCreate reads the extras and builds the views. A
 * worker thread then writes the QR image to a file in app storage. On success the file is decoded
 * on the UI thread and message 111 is posted; on failure 112 is posted. The handler shows the
 * bitmap and a centre icon chosen by drawtype, or a failure toast.
 */
package com.dormeza.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormeza.utils.SPUtils;
import com.dormeza.utils.Tools;
import com.dormeza.xinzhanggui.ExitApplication;
import com.dormeza.xinzhanggui.R;
import com.dormeza.zxing.QRCodeUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class ScanActivity extends Activity {

	private ImageView top_back, img_erweima, img_center;
	private TextView top_title, tv_baoxian, tv_shopname;
	private Bitmap bitmap;
	private RelativeLayout rl_top;
	/**
	 * Read from the intent with a default of 2; only the value 1 selects icon_0011x, and every
	 * other value selects icon_0021x.
	 */
	private int drawtype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gudingshoukuan);
		ExitApplication.getInstance().addActivity(this);
		drawtype = getIntent().getIntExtra("drawtype", 2);
		initView();
		final String code = getIntent().getStringExtra("code");
		if (!code.equals("")) {
			// The millisecond timestamp gives each screen opening a new file name instead of
			// overwriting an earlier image.
			final String filePath = getFileRoot(ScanActivity.this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Width and height are both 90 dp converted to pixels, so the image is square
					// at any screen density; the fourth argument is passed as null.
					boolean success = QRCodeUtil.createQRImage(code, Tools.dp2px(ScanActivity.this, 90), Tools.dp2px(ScanActivity.this, 90), null, filePath);
					if (success) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// The bitmap field is set on the UI thread before message 111 is
								// sent, so handleMessage always finds it filled on that path.
								bitmap = BitmapFactory.decodeFile(filePath);
								handler.sendEmptyMessage(111);
							}
						});
					} else {
						// Sent from the worker thread; the handler was built on the main thread
						// during field initialisation, so handleMessage still runs on the UI
						// thread.
						handler.sendEmptyMessage(112);
					}
				}
			}).start();
		}
	}

	private void initView() {
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_title = (TextView) findViewById(R.id.top_title);
		tv_shopname = (TextView) findViewById(R.id.tv_shopname);
		top_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		img_erweima = (ImageView) findViewById(R.id.wv_webview);
		img_center = (ImageView) findViewById(R.id.img_center);
		tv_baoxian = (TextView) findViewById(R.id.tv_baoxian);
		String title = getIntent().getStringExtra("title");
		top_title.setText(title);
		// An empty stored colour falls back to R.color.blue; otherwise the stored string goes
		// through Color.parseColor for both the tint and the top bar.
		if (!SPUtils.getStringValue(this, "color").equals("")) {
			Tools.setColor(this, Color.parseColor(SPUtils.getStringValue(this, "color")));
			rl_top.setBackgroundColor(Color.parseColor(SPUtils.getStringValue(this, "color")));
		} else {
			Tools.setColor(this, getResources().getColor(R.color.blue));
			rl_top.setBackgroundColor(getResources().getColor(R.color.blue));
		}
		tv_baoxian.setText(SPUtils.getStringValue(this, "declaration"));
		String shoptitle = getIntent().getStringExtra("shop");
		tv_shopname.setText(shoptitle);
	}

	/**
	 * 获取文件根目录
	 */
	private String getFileRoot(Context context) {
		// The app-specific external directory is used when storage is mounted and the directory is
		// available; otherwise the internal files directory is used.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File external = context.getExternalFilesDir(null);
			if (external != null) {
				return external.getAbsolutePath();
			}
		}
		return context.getFilesDir().getAbsolutePath();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 111 marks a decoded image; any other what value, including 112, shows the failure
			// toast.
			if (msg.what == 111) {
				img_erweima.setImageBitmap(bitmap);
				if (drawtype == 1) {
					img_center.setImageResource(R.drawable.icon_0011x);
				} else {
					img_center.setImageResource(R.drawable.icon_0021x);
				}
			} else {
				Toast.makeText(ScanActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onResume() {
		super.onResume();

		// Umeng
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

}
