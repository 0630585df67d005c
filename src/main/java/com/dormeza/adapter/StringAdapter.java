/*
 * Shows a list of strings as rows of item_lv, writing each string into the row's tv_string
 * TextView; a row is inflated once, and when it is recycled only its text is reset.
 */
package com.dormeza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormeza.xinzhanggui.R;

import java.util.List;

/**
 * Rows of plain text, one per string; the change-card popup lists the bound cards with it.
 */
public class StringAdapter extends BaseAdapter {
	private List<String> list;
	private LayoutInflater inflter;

	/**
	 * The list is held as given, so changes to it show only after notifyDataSetChanged.
	 */
	public StringAdapter(List<String> list, Context mCotext) {
		this.list = list;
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
		// Inflating with a null parent drops the layout parameters of item_lv's root, so the list
		// applies its own default row size.
		if (convertView == null) {
			convertView = inflter.inflate(R.layout.item_lv, null);
		}
		((TextView) convertView.findViewById(R.id.tv_string)).setText(list.get(position));
		return convertView;
	}
}
