/*
 * Drives a two-level expandable list: group titles come from parentItems, and each entry of
 * childtems is a list of strings shown under the group at the same index. Rows are inflated
 * through an inflater supplied later by setInflater. Tapping a child row shows its text as a
 * crouton on the stored activity, and group rows mirror their expanded state with a check mark.
 */
package com.wellaria.adapterlist;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.wellaria.helper.ToastHelper;
import com.wellaria.me.R;

import java.util.ArrayList;

public class MyExpandableAdapter extends BaseExpandableListAdapter
{

	private ArrayList<String> parentItems;
	private LayoutInflater inflater;
	private ArrayList<Object> childtems;
	private ArrayList<String> child;
	public Button butOperator;
	private Activity activity;

	/**
	 * inflater and activity stay null until setInflater runs, which must happen before the list
	 * requests any row view.
	 */
	public MyExpandableAdapter(final ArrayList<String> parents, final ArrayList<Object> childern, final Dialog mdialog)
	{
		parentItems = parents;
		childtems = childern;
	}

	public void setInflater(final LayoutInflater inflater, final Activity activity)
	{
		this.inflater = inflater;
		this.activity = activity;
	}

	@Override
	public Object getChild(final int groupPosition, final int childPosition)
	{
		return null;
	}

	@Override
	public long getChildId(final int groupPosition, final int childPosition)
	{
		return 0;
	}

	@Override
	public int getChildrenCount(final int groupPosition)
	{

		// Each childtems entry must be an ArrayList<String>, or the unchecked cast fails at run
		// time. The group count comes from parentItems, so childtems needs at least as many
		// entries.
		return ((ArrayList<String>) childtems.get(groupPosition)).size();
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView,
			final ViewGroup parent)
	{

		child = (ArrayList<String>) childtems.get(groupPosition);

		TextView textView = null;

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.group, null);
		}

		textView = (TextView) convertView.findViewById(R.id.textView1);

		textView.setText(child.get(childPosition));

		// Kept as a final local so each row's listener holds the text bound at this call, while
		// the shared child field is overwritten by the next getChildView.
		final String childText = child.get(childPosition);

		convertView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(final View v)
			{

				ToastHelper.makeCrouton(activity, childText, 0);

			}
		});
		return convertView;
	}

	@Override
	public int getGroupCount()
	{

		return parentItems.size();
	}

	@Override
	public Object getGroup(final int groupPosition)
	{
		return null;
	}

	@Override
	public long getGroupId(final int groupPosition)
	{

		return 0;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent)
	{

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.row, null);
		}
		((CheckedTextView) convertView).setText(parentItems.get(groupPosition));
		((CheckedTextView) convertView).setChecked(isExpanded);
		return convertView;

	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(final int groupPosition, final int childPosition)
	{
		return false;
	}

	@Override
	public void onGroupCollapsed(final int groupPosition)
	{
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(final int groupPosition)
	{
		super.onGroupExpanded(groupPosition);
	}
}
