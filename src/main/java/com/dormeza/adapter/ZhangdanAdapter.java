/*
 * Feeds ZhangdanBean entries into bill rows showing the bank name, the weihao string resource
 * followed by the entry's end value, and the entry's time. Each row except the last shows a
 * divider image. Rows are recycled through a ViewHolder, so every field and the divider's
 * visibility are set again on each call.
 */
package com.dormeza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormeza.bean.ZhangdanBean;
import com.dormeza.xinzhanggui.R;

import java.util.List;

public class ZhangdanAdapter extends BaseAdapter {
	private List<ZhangdanBean> list;
	private LayoutInflater inflter;
	private Context mCotext;

	public ZhangdanAdapter(List<ZhangdanBean> list, Context mCotext) {
		this.list = list;
		this.mCotext = mCotext;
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
		// The row id is just the list position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflter.inflate(R.layout.item_zhangdan, null);
			viewHolder = new ViewHolder();
			viewHolder.img_xuxian = (ImageView) convertView.findViewById(R.id.img_xuxian);
			viewHolder.tv_bankName = (TextView) convertView.findViewById(R.id.tv_bankName);
			viewHolder.tv_bankendNum = (TextView) convertView.findViewById(R.id.tv_bankendNum);
			viewHolder.tv_zhandanDay = (TextView) convertView.findViewById(R.id.tv_zhandanDay);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_bankName.setText(list.get(position).getBankName());
		// Plain concatenation: the resource text comes first and getEnd() follows directly, with
		// nothing between them.
		viewHolder.tv_bankendNum.setText(mCotext.getResources().getString(R.string.weihao) + list.get(position).getEnd());
		viewHolder.tv_zhandanDay.setText(list.get(position).getTime());
		// only the last row hides its divider line
		if (position + 1 == list.size()) {
			viewHolder.img_xuxian.setVisibility(View.GONE);
		} else {
			// The divider is reset to visible explicitly, because a view that last served as the
			// final row would otherwise keep it hidden; with 5 entries, position 4 hides it and
			// positions 0 to 3 show it.
			viewHolder.img_xuxian.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_bankName;
		TextView tv_bankendNum;
		TextView tv_zhandanDay;
		ImageView img_xuxian;
	}
}
