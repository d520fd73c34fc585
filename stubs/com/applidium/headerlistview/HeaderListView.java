// Stand-in for the HeaderListView library (not served by Maven Central): a ListView in a frame
// that shows a SectionAdapter's headers and rows; a tap on a row reaches the adapter's
// onRowItemClick with its section and row.
package com.applidium.headerlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class HeaderListView extends FrameLayout {
	private final ListView listView;

	public HeaderListView(Context context) {
		this(context, null);
	}

	public HeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getListView() {
		return listView;
	}

	public void setAdapter(final SectionAdapter adapter) {
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int[] at = adapter.locate(position);
				if (at[1] >= 0) {
					adapter.onRowItemClick(parent, view, at[0], at[1], id);
				}
			}
		});
	}
}
