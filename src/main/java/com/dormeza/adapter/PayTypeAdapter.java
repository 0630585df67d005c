/*
 * Feeds a list of PaytypeBean entries into rows that each show a check icon and a name. An entry
 * counts as open only when getOpen() is 1; open rows show checked or unchecked styling on a white
 * background, and all other rows get a separate icon and struck-through grey text. Rows are
 * recycled through a ViewHolder, which records the text view's original paint flags so that an
 * open row can undo the strike-through a closed row left behind.
 */
package com.dormeza.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormeza.bean.PaytypeBean;
import com.dormeza.xinzhanggui.R;

import java.util.List;

public class PayTypeAdapter extends BaseAdapter {
	private List<PaytypeBean> list;
	private LayoutInflater inflter;
	private Context mCotext;

	public PayTypeAdapter(List<PaytypeBean> list, Context mCotext) {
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
		// The row id is just the position, so ids are not stable when the list's contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflter.inflate(R.layout.item_paytype, null);
			viewHolder = new ViewHolder();
			viewHolder.ll_back = (LinearLayout) convertView.findViewById(R.id.ll_back);
			viewHolder.img_payType = (ImageView) convertView.findViewById(R.id.img_payType);
			viewHolder.tv_payType = (TextView) convertView.findViewById(R.id.tv_payType);
			// The flags are captured only on fresh inflation, before any row has changed the
			// paint, so they are the layout's original flags.
			viewHolder.paintFlags = viewHolder.tv_payType.getPaintFlags();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PaytypeBean bean = list.get(position);
		// Any value other than 1, such as 0, takes the closed branch.
		if (bean.getOpen() == 1) {
			// A recycled row of a closed channel gets its text's own flags back.
			viewHolder.tv_payType.getPaint().setFlags(viewHolder.paintFlags);
			// The check state only affects the icon and text color of open rows; closed rows
			// ignore it.
			if (bean.isCheck()) {
				viewHolder.img_payType.setImageResource(R.drawable.check_yes2x);
				viewHolder.tv_payType.setTextColor(mCotext.getResources().getColor(R.color.blue));
			} else {
				viewHolder.img_payType.setImageResource(R.drawable.check_no2x);
				viewHolder.tv_payType.setTextColor(mCotext.getResources().getColor(R.color.shoukuangray));
			}
			viewHolder.ll_back.setBackgroundColor(mCotext.getResources().getColor(R.color.white));
		} else {
			viewHolder.img_payType.setImageResource(R.drawable.checkno2x);
			// setFlags replaces the whole flag set with strike-through alone, so the original
			// flags stay lost until an open row restores them at the line above.
			viewHolder.tv_payType.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.tv_payType.setTextColor(mCotext.getResources().getColor(R.color.nocheck));
		}
		// The name is set in both branches, so a recycled row never keeps another entry's text.
		viewHolder.tv_payType.setText(bean.getName());
		return convertView;
	}

	class ViewHolder {
		TextView tv_payType;
		ImageView img_payType;
		LinearLayout ll_back;
		int paintFlags;
	}
}
