/*
 * Shows a placeholder image until data arrives, then replaces it with an inflated banner layout
 * holding a BannerView, a row of page dots and a caption text view. Construction inflates the
 * banner layout and wires its callbacks, but only the placeholder is attached. setData hands the
 * string list to a BannerImageAdapter, builds one dot per entry and swaps the banner layout in.
 * Item-change events from the BannerView first move the focused dot and then reach the registered
 * change listener together with the caption view, while clicks are passed on with their position.
 */
package com.dormeza.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormeza.adapter.BannerImageAdapter;
import com.dormeza.xinzhanggui.R;

import java.util.List;

public class BannerViewContainer extends RelativeLayout {

    private BannerView bannerView;
    /**
     * Root of the inflated banner layout; it has no parent until setData attaches it to this
     * container.
     */
    private View view;
    private LinearLayout pointsLayout;
    private TextView bannerText;
    private Context context;

    private OnContainerItemChangeListener mOnContainerItemChangeListener;
    private OnContainerItemClickListener mOnContainerItemClickListener;
    private OnDataLoadFinishListener mOnDataLoadFinishListener;

    public BannerViewContainer(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public BannerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
    }

    public BannerViewContainer(Context context) {
        super(context, null);
        init(context);
    }

    /**
     * Every constructor funnels here, so the banner is built and its listeners are wired before
     * any setData call, while only the placeholder is a child.
     */
    private void init(Context context){
        this.context = context;
        createBanner();
        // placeholder image shown until data is set
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.banner_zhanwei);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView);
    }

    private View createBanner() {
        view = View.inflate(context, R.layout.banner, null);
        bannerView = (BannerView) view.findViewById(R.id.cust_banner);
        pointsLayout = (LinearLayout) view.findViewById(R.id.layout_point);
        bannerText = (TextView) view.findViewById(R.id.text_message);

        bannerView.setOnItemChangeListener(new BannerView.OnItemChangeListener() {
            @Override
            public void onItemChange(ViewGroup parent, int relativePosition) {
                // Dots are updated before the outside listener runs, and that listener is skipped
                // when none is set.
                refreshPoint(relativePosition);
                if (mOnContainerItemChangeListener != null && bannerText != null) {
                    mOnContainerItemChangeListener.onContainerItemChanged(bannerText, relativePosition);
                }
            }
        });

        bannerView.setOnItemClickListener(new BannerView.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, int position) {
                if (mOnContainerItemClickListener != null) {
                    mOnContainerItemClickListener.onContainerItemClicked(position);
                }
            }
        });
        return view;
    }

    public void setOnContainerItemChangeListener(OnContainerItemChangeListener listener) {
        mOnContainerItemChangeListener = listener;
    }

    public void setOnContainerItemClickListener(OnContainerItemClickListener listener) {
        mOnContainerItemClickListener = listener;
    }

    /**
     * 设置数据读取完毕后的监听
     * @param listener
     * @param <T>
     */
    public <T> void setOnDataLoadFinishListener(OnDataLoadFinishListener<T> listener) {
        mOnDataLoadFinishListener = listener;
    }

    /**
     * 设置网络数据
     * @param dataList
     */
    public void setData(List<String> dataList){
        BannerImageAdapter adapter = new BannerImageAdapter(context,dataList);
        bannerView.setRealAdapter(adapter);
        int adapterCount = dataList.size();
        initPointsLayout(context, adapterCount);
        if (getChildCount()>0){
            // Clears the placeholder on the first call, and on later calls detaches the banner
            // root itself, so the addView below never adds a view that already has a parent.
            removeAllViews();
        }
        addView(view);
    }

    /**
     * 初始化分页
     * @param context
     * @param adapterCount
     */
    private void initPointsLayout(Context context, int adapterCount) {
        // Drops the dots from an earlier setData so the count matches the newest list; an empty
        // list leaves no dots.
        pointsLayout.removeAllViews();
        for (int i = 0; i < adapterCount; i++) {
            ImageView image = new ImageView(context);

            float denstity = getResources()
                    .getDisplayMetrics().density;
            // Each dot is a 6 dp square with 2 dp on each side, converted to pixels and truncated:
            // at density 1.5 that gives 9 px with 3 px margins, and at 2.0 it gives 12 px with 4
            // px margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (6 * denstity), (int) (6 * denstity));
            params.leftMargin = (int) (2 * denstity);
            params.rightMargin = (int) (2 * denstity);
            image.setLayoutParams(params);
            // Dot 0 starts focused until the first item-change callback calls refreshPoint.
            if (i == 0) {
                image.setBackgroundResource(R.drawable.dot_focused);
            } else {
                image.setBackgroundResource(R.drawable.dot_normal);
            }
            pointsLayout.addView(image);
        }
    }

    /**
     * 刷新分页
     * @param realPosition
     */
    private void refreshPoint(int realPosition) {
        if (null != pointsLayout) {
            for (int i = 0; i < pointsLayout.getChildCount(); i++) {
                // One dot is focused when realPosition lies between 0 and the count minus one; any
                // other value leaves every dot normal.
                if (i == realPosition) {
                    pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.dot_focused);
                } else {
                    pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.dot_normal);
                }
            }
        }
    }

    public interface OnContainerItemChangeListener {
        /**
         * Receives the caption view so the listener can set its text for the newly shown position.
         */
        void onContainerItemChanged(TextView bannerText, int relativePosition);
    }

    public interface OnContainerItemClickListener {
        void onContainerItemClicked(int position);
    }

    public interface OnDataLoadFinishListener<T> {
        void onDataLoadFinished(List<T> dataList);
    }
}
