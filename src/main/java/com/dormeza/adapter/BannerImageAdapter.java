/*
 * Supplies banner pages as images. getCount and getItem read the url list, which is kept as
 * passed. getView builds or reuses an ImageView, stretches it to the page and asks the shared
 * image loader to fill it from the url at that position.
 */
package com.dormeza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Pages of the banner: one image per url, loaded with the image loader.
 */
public class BannerImageAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> list;

	public BannerImageAdapter(Context mContext, List<String> list) {
		this.mContext = mContext;
		this.list = list;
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
		// A recycled view is reused only when it is already an ImageView; BannerView always passes
		// null, so there each page gets a new view.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
		// FIT_XY stretches both sides to the page, ignoring the image's aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// ImageLoader must be configured before the first page is shown; the load runs
		// asynchronously, so the view can stay empty until it completes.
		ImageLoader.getInstance().displayImage(list.get(position), imageView);
		return imageView;
	}
}
