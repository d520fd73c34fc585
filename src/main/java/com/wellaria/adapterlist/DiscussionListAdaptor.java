/*
 * List adapter showing one row per DiscussionFields item with its date and comment text. It
 * inflates the discussion layout once per new row and caches the two text views in a ViewHolder
 * stored in the view tag.
 */
package com.wellaria.adapterlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaria.me.R;
import com.wellaria.today.DiscussionFields;

import java.util.List;

public class DiscussionListAdaptor extends BaseAdapter {
	List<DiscussionFields> list = null;
	private LayoutInflater inflater = null;
	Context context;

	public DiscussionListAdaptor(Context context, List<DiscussionFields> list) {
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		// Every row reports id 0, whatever its position.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder viewholder;

		if (convertView == null) {

			// If inflation or lookup throws here, vi is still the null convertView and that is
			// returned.
			try {
				viewholder = new ViewHolder();
				vi = inflater.inflate(R.layout.discussion, null);
				viewholder.disscusion_date = (TextView) vi
						.findViewById(R.id.discussion_date);
				viewholder.discussion_comment = (TextView) vi
						.findViewById(R.id.discussion);
				vi.setTag(viewholder);
			} catch (Exception e) {
				return vi;
			}

		}
		try {
			// The holder is read from the tag for new and recycled rows alike, since the branch
			// above only stores it.
			viewholder = (ViewHolder) vi.getTag();
			viewholder.disscusion_date.setText(list.get(position).getDiscussiondate());
			viewholder.discussion_comment.setText(list.get(position).getDiscussion());
		} catch (Exception e) {

		}

		return vi;
	}

	public static class ViewHolder {
		public ImageView iconImage;
		public TextView disscusion_date;
		public TextView discussion_comment;

	}
}
