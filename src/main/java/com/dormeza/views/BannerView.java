package com.dormeza.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Pager of the banner: shows one page of its adapter at a time. A swipe to the left shows the next
 * page and one to the right the previous one, wrapping round at both ends; a tap is a click on the
 * page shown.
 */
public class BannerView extends FrameLayout {
	private BaseAdapter mAdapter;
	private int mPosition;
	private float mDownX;
	private OnItemChangeListener mOnItemChangeListener;
	private OnItemClickListener mOnItemClickListener;

	public interface OnItemChangeListener {
		void onItemChange(ViewGroup parent, int relativePosition);
	}

	public interface OnItemClickListener {
		void onItemClick(ViewGroup parent, View itemView, int position);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRealAdapter(BaseAdapter adapter) {
		mAdapter = adapter;
		mPosition = 0;
		showPage();
	}

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		mOnItemChangeListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	private void showPage() {
		removeAllViews();
		if (mAdapter != null && mAdapter.getCount() > 0) {
			addView(mAdapter.getView(mPosition, null, this));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - mDownX;
			int count = mAdapter.getCount();
			if (Math.abs(dx) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(this, getChildAt(0), mPosition);
				}
			} else {
				mPosition = (mPosition + (dx < 0 ? 1 : count - 1)) % count;
				showPage();
				if (mOnItemChangeListener != null) {
					mOnItemChangeListener.onItemChange(this, mPosition);
				}
			}
		}
		return true;
	}
}
