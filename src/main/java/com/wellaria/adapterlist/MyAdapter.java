/*
 * Backs an alphabetic list of strings: each row shows its string, plus a colored header with the
 * letter wherever the uppercased first letter differs from the previous item's.
 * getPositionForSection scans the same list to find where a given letter starts. The list is read
 * in place at every call, so changes to it show on the next redraw.
 */
package com.wellaria.adapterlist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.wellaria.me.R;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter implements SectionIndexer
{

	private ArrayList<String> stringArray;

	// Context
	private Context context;

	public MyAdapter(final Context ctx, final ArrayList<String> list)
	{
		this.stringArray = list;
		this.context = ctx;
	}

	@Override
	public int getCount()
	{
		return stringArray.size();
	}

	@Override
	public Object getItem(final int position)
	{
		return stringArray.get(position);
	}

	@Override
	public long getItemId(final int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent)
	{
		// A fresh row is inflated on every call, so the section layout never keeps a header added
		// for an earlier row. The context must be an Activity for this cast to work.
		final View tt = ((Activity) context).getLayoutInflater().inflate(R.layout.listview_row, null);
		final LinearLayout ll = (LinearLayout) tt.findViewById(R.id.section);

		final String obj = stringArray.get(position);

		// Items must be non-empty, since charAt(0) throws on an empty string. For ["apple",
		// "Avocado", "banana"], headers appear at 0 (A) and 2 (B), and row 1 hides its section.
		final char start = obj.toUpperCase().charAt(0);

		// Show a section header only where the first letter changes
		if (position == 0)
		{
			setSection(ll, obj);
		}
		else
		{
			if (start != stringArray.get(position - 1).toUpperCase().charAt(0))
			{
				setSection(ll, obj);
			}
			else
			{
				ll.setVisibility(View.GONE);
			}
		}

		// Set value
		final TextView tv = (TextView) tt.findViewById(R.id.textView);
		tv.setText(obj);

		return tt;
	}

	private void setSection(final LinearLayout ll, final String obj)
	{
		final TextView tv = new TextView(this.context);

		ll.setBackgroundColor(Color.parseColor("#AABBCC"));

		tv.setTextColor(Color.WHITE);

		tv.setText(obj.substring(0, 1).toUpperCase());
		tv.setTextSize(20);
		tv.setPadding(5, 0, 0, 0);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		ll.addView(tv);
	}

	@Override
	public Object[] getSections()
	{
		return null;
	}

	@Override
	public int getPositionForSection(final int section)
	{

		// The section arrives as a character code. '#' maps to the top, a letter maps to the first
		// item whose uppercased initial equals it, and no match gives -1. For the list above, 'B'
		// gives 2.
		if (section == '#')
		{
			return 0;
		}

		for (int i = 0; i < stringArray.size(); i++)
		{
			if (stringArray.get(i).toUpperCase().charAt(0) == section)
			{
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(final int arg0)
	{
		return 0;
	}

}
