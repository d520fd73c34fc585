// Stand-in for the HeaderListView library's SectionAdapter (not served by Maven Central): an
// adapter of sections, each an optional header row followed by its rows, laid out as one list.
package com.applidium.headerlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

public abstract class SectionAdapter extends BaseAdapter {

	public abstract int numberOfSections();

	public abstract int numberOfRows(int section);

	public abstract View getRowView(int section, int row, View convertView, ViewGroup parent);

	public abstract Object getRowItem(int section, int row);

	public abstract boolean hasSectionHeaderView(int section);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	public abstract int getSectionHeaderViewTypeCount();

	public abstract int getSectionHeaderItemViewType(int section);

	public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
	}

	/** The section and row at a list position; row -1 is the section's header. */
	int[] locate(int position) {
		for (int section = 0; section < numberOfSections(); section++) {
			if (hasSectionHeaderView(section)) {
				if (position == 0) {
					return new int[] { section, -1 };
				}
				position--;
			}
			int rows = numberOfRows(section);
			if (position < rows) {
				return new int[] { section, position };
			}
			position -= rows;
		}
		throw new IndexOutOfBoundsException("no row at that position");
	}

	@Override
	public int getCount() {
		int count = 0;
		for (int section = 0; section < numberOfSections(); section++) {
			count += (hasSectionHeaderView(section) ? 1 : 0) + numberOfRows(section);
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? null : getRowItem(at[0], at[1]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return getSectionHeaderViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? getSectionHeaderItemViewType(at[0]) : getSectionHeaderViewTypeCount();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return locate(position)[1] >= 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] at = locate(position);
		return at[1] < 0 ? getSectionHeaderView(at[0], convertView, parent)
				: getRowView(at[0], at[1], convertView, parent);
	}
}
