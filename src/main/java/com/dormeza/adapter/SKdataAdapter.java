/*
 * Feeds ShouKuanBean entries into rows showing a name, a rate label and an image that Universal
 * Image Loader fetches from a fixed host with the bean's path appended. Open entries, where
 * getOpen() is 1, get white text, a hidden close label and the bean's img path. Other entries show
 * the close label, use the nocheck1 text color and the bgImg path. A tap on the tv_xiane text of
 * an open row starts WebPageModuleActivity with the session string given at construction, the
 * row's code and a color.
 */
package com.dormeza.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormeza.activity.WebPageModuleActivity;
import com.dormeza.bean.ShouKuanBean;
import com.dormeza.utils.SPUtils;
import com.dormeza.xinzhanggui.R;

import java.util.List;

public class SKdataAdapter extends BaseAdapter {
	private List<ShouKuanBean> list;
	private LayoutInflater inflter;
	private Context mCotext;
	private String session;

	public SKdataAdapter(List<ShouKuanBean> list, Context mCotext, String session) {
		this.list = list;
		this.mCotext = mCotext;
		// Every row's click passes this single session value on as the "session" extra.
		this.session = session;
		inflter = LayoutInflater.from(mCotext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflter.inflate(R.layout.item_shoukuan, null);
			viewHolder = new ViewHolder();
			viewHolder.ll_back = (RelativeLayout) convertView.findViewById(R.id.ll_back);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_feilv = (TextView) convertView.findViewById(R.id.tv_feilv);
			viewHolder.tv_xiane = (TextView) convertView.findViewById(R.id.tv_xiane);
			viewHolder.tv_close = (TextView) convertView.findViewById(R.id.tv_close);
			viewHolder.img_img = (ImageView) convertView.findViewById(R.id.img_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The variable is final so the click listener can read it; each getView call attaches a
		// fresh listener that holds the current row's bean, replacing the listener left on a
		// recycled view.
		final ShouKuanBean bean = list.get(position);
		if (bean.getOpen() == 1) {
			viewHolder.tv_close.setVisibility(View.GONE);
			viewHolder.tv_name.setTextColor(mCotext.getResources().getColor(R.color.white));
			viewHolder.tv_feilv.setTextColor(mCotext.getResources().getColor(R.color.white));
			viewHolder.tv_xiane.setTextColor(mCotext.getResources().getColor(R.color.white));
			// The host and path are joined by plain string concatenation with no separator added,
			// so any leading slash has to come from the bean's value.
			ImageLoader.getInstance().displayImage("https://www.payapp.example" + bean.getImg(), viewHolder.img_img);

		} else {
			viewHolder.tv_close.setVisibility(View.VISIBLE);
			if (!bean.getNotice().equals("")) {// 不為空
				viewHolder.tv_close.setText(bean.getNotice());
			}

			viewHolder.tv_name.setTextColor(mCotext.getResources().getColor(R.color.nocheck1));
			viewHolder.tv_feilv.setTextColor(mCotext.getResources().getColor(R.color.nocheck1));
			viewHolder.tv_xiane.setTextColor(mCotext.getResources().getColor(R.color.nocheck1));
			ImageLoader.getInstance().displayImage("https://www.payapp.example" + bean.getBgImg(), viewHolder.img_img);
		}
		viewHolder.tv_name.setText(bean.getName());
		// The rate is shown after the fixed "费率：" prefix and is appended as returned, with no
		// formatting.
		viewHolder.tv_feilv.setText("费率：" + bean.getRate());
		// The listener is attached to every row, but the check inside it makes taps on closed rows
		// do nothing.
		viewHolder.tv_xiane.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (bean.getOpen() == 1) {// 开放
					Intent intent = new Intent(mCotext, WebPageModuleActivity.class);
					intent.putExtra("type", "article-detail");
					intent.putExtra("session", session);
					intent.putExtra("dealer", "1");
					intent.putExtra("code", bean.getCode());

					// The stored color is passed on as a string when it is non-empty; otherwise
					// the fixed "#005bc6" is sent.
					if (!SPUtils.getStringValue(mCotext, "color").equals("")) {
						intent.putExtra("color", SPUtils.getStringValue(mCotext, "color"));
					} else {
						intent.putExtra("color", "#005bc6");
					}

					mCotext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		RelativeLayout ll_back;
		TextView tv_name;
		TextView tv_feilv;
		TextView tv_xiane;
		TextView tv_close;
		ImageView img_img;
	}
}
