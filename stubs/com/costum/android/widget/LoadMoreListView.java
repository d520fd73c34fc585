// Stand-in for the LoadMoreListView library (not served by Maven Central): a ListView that asks
// its OnLoadMoreListener for more rows when its last row comes into view, with a progress
// footer row (so getCount() is the number of items plus one) shown until onLoadMoreComplete().
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private final ProgressBar footer;
	private OnLoadMoreListener onLoadMoreListener;
	private boolean loading;
	private int askedAtCount = -1;

	public LoadMoreListView(Context context) {
		this(context, null);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new ProgressBar(context);
		footer.setVisibility(GONE);
		FrameLayout footerRow = new FrameLayout(context);
		footerRow.addView(footer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
		addFooterView(footerRow, null, false);
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	public void onLoadMoreComplete() {
		loading = false;
		footer.setVisibility(GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/** Asks once per list length, when the end of a list longer than the screen is in view. */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onLoadMoreListener != null && !loading && visibleItemCount < totalItemCount
				&& firstVisibleItem + visibleItemCount >= totalItemCount - getFooterViewsCount()
				&& totalItemCount != askedAtCount) {
			loading = true;
			askedAtCount = totalItemCount;
			footer.setVisibility(VISIBLE);
			onLoadMoreListener.onLoadMore();
		}
	}
}
