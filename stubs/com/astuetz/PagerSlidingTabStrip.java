// Stand-in for the PagerSlidingTabStrip library (the three-argument setViewPager is not in any
// served version): a scrolling row of the ViewPager's page titles. A tap on a title selects its
// page; a page change marks its title and is passed on to the listener set here.
package com.astuetz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView {
	private final LinearLayout tabsContainer;
	private ViewPager.OnPageChangeListener delegateListener;
	private int textColor = Color.BLACK;
	private View dateButton;
	private View dateLabel;
	private boolean dateLabelHidden;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setTextColor(int color) {
		textColor = color;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(color);
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegateListener = listener;
	}

	/**
	 * Fills the strip from the pager's titles. The floating date button and its hint belong to
	 * the first page (the schedule): they show only while it is selected.
	 */
	public void setViewPager(final ViewPager pager, View dateButton, View dateLabel) {
		this.dateButton = dateButton;
		this.dateLabel = dateLabel;
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			// Padding here is 24 raw pixels, whereas the library's default tab padding is 24 dp
			// scaled to the screen density.
			tab.setPadding(24, 0, 24, 0);
			tab.setTextColor(textColor);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		}
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showSelected(position);
				if (delegateListener != null) {
					delegateListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (delegateListener != null) {
					delegateListener.onPageScrolled(position, offset, offsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (delegateListener != null) {
					delegateListener.onPageScrollStateChanged(state);
				}
			}
		});
		showSelected(pager.getCurrentItem());
	}

	/**
	 * Unlike the library, which draws an indicator line under the current tab, this stub marks the
	 * selected tab only by bold text, with the other tabs faded to 0.6 alpha.
	 */
	private void showSelected(int position) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setSelected(i == position);
			tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
			tab.setAlpha(i == position ? 1f : 0.6f);
		}
		View selected = tabsContainer.getChildAt(position);
		if (selected != null) {
			smoothScrollTo(selected.getLeft(), 0);
		}
		if (dateButton != null) {
			dateButton.setVisibility(position == 0 ? VISIBLE : GONE);
		}
		if (dateLabel != null) {
			if (position != 0 && dateLabel.getVisibility() == VISIBLE) {
				dateLabel.setVisibility(INVISIBLE);
				dateLabelHidden = true;
			} else if (position == 0 && dateLabelHidden) {
				dateLabel.setVisibility(VISIBLE);
				dateLabelHidden = false;
			}
		}
	}
}
