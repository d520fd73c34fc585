/*
 * GridView whose wrap_content height is measured against the largest size a measure spec can
 * carry, so it reports the full height of its rows rather than a bounded one.
 */
package com.wellaria.today;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// with wrap_content height, measure with unbounded height so all rows are laid out
		int h = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK,MeasureSpec.AT_MOST);
		// Other heights pass the parent's spec through unchanged.
		super.onMeasure(widthMeasureSpec, getLayoutParams().height == LayoutParams.WRAP_CONTENT ? h : heightMeasureSpec);
	}

}
