/*
 * Lists up to five operator headends, each row showing the public name, an optional room name and
 * a check box for the default connection. The box acts as a single choice: a click clears every
 * entry's flag, sets the tapped entry's flag from the box state, publishes the list through
 * WellaRiaConstant.headendToggleDetail, reports to the hosting PreferenceDetail and redraws. Flags
 * are the strings "true" and "false" on the shared list objects.
 */
package com.wellaria.adapterlist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Headendlist;
import com.wellaria.me.PreferenceDetail;
import com.wellaria.me.R;

public class OperatorListAdapter extends BaseAdapter
{
	/**
	 * Inflater of this adapter's own Activity.
	 */
	public LayoutInflater inflater = null;
	Activity activity;

	Headendlist list;

	public OperatorListAdapter(final Activity act, final Headendlist headendinfoList)
	{
		activity = act;
		list = headendinfoList;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		// Display is capped at five rows: seven entries give 5 and three give 3, while getItem can
		// still reach the full list.
		if (list.headendinfo.size() >= 5)
		{
			return 5;
		}
		else
		{
			return list.headendinfo.size();
		}
	}

	@Override
	public Object getItem(final int position)
	{
		return list.headendinfo.get(position);

	}

	@Override
	public long getItemId(final int position)
	{
		return position;
	}

	public static class ViewHolder
	{
		public CheckBox chkbox;
		public TextView txtview;
		public TextView roomName;
	}

	/*****
	 * Called for each row, creates each ListView row
	 ******/
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{
		final ViewHolder holder;

		if (convertView == null)
		{

			convertView = inflater.inflate(R.layout.operatoritem, null);

			holder = new ViewHolder();

			holder.chkbox = (CheckBox) convertView.findViewById(R.id.chkboxOperator);
			holder.txtview = (TextView) convertView.findViewById(R.id.txtviewOperator);
			holder.roomName = (TextView) convertView.findViewById(R.id.txtRoomName);

			convertView.setTag(holder);

		}
		else
		{

			holder = (ViewHolder) convertView.getTag();
		}

		if ((list.headendinfo.get(position).roomname == null)
				|| (list.headendinfo.get(position).roomname.equalsIgnoreCase("")))
		{
			holder.txtview.setText(list.headendinfo.get(position).operatorpublicname);
			holder.roomName.setVisibility(View.GONE);
		}
		else
		{
			holder.txtview.setText(list.headendinfo.get(position).operatorpublicname);
			holder.roomName.setText(list.headendinfo.get(position).roomname);
			holder.roomName.setVisibility(View.VISIBLE);
		}

		// defaultconnection must not be null, since equalsIgnoreCase is called on it. Any text
		// other than "true", in any case, unchecks the box.
		if (list.headendinfo.get(position).defaultconnection.equalsIgnoreCase("true"))
		{
			holder.chkbox.setChecked(true);
		}
		else
		{
			holder.chkbox.setChecked(false);
		}

		// A new listener is set at each bind so it captures this call's position, which matters
		// when a recycled row moves to another entry.
		holder.chkbox.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(final View v)
			{

				// Clearing covers the whole list, not just the five shown rows, so unchecking the
				// default leaves no entry flagged. The redraw then unchecks the other boxes, and
				// the activity must be a PreferenceDetail for the casts below.
				changeDefault();
				if (holder.chkbox.isChecked())
				{
					list.headendinfo.get(position).defaultconnection = "true";
					WellaRiaConstant.headendToggleDetail = list;
					((PreferenceDetail) activity).OperatorDefaulting(position, list.headendinfo.get(position).headendinfoid, true);

				}
				else
				{
					list.headendinfo.get(position).defaultconnection = "false";
					WellaRiaConstant.headendToggleDetail = list;
					((PreferenceDetail) activity).OperatorDefaulting(position, list.headendinfo.get(position).headendinfoid, false);

				}
				notifyDataSetChanged();

			}
		});

		return convertView;
	}

	public void changeDefault()
	{
		for (int i = 0; i < list.headendinfo.size(); i++)
		{
			list.headendinfo.get(i).defaultconnection = "false";
		}
	}

}
