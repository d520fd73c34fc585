/*
 * Lists Category objects as rows with a name and a logo image. Rows are inflated from
 * videocategoryitem once and reused through a ViewHolder kept as the view tag. Each bind sets the
 * category name and asks the shared image loader for the logo.
 */
package com.wellaria.adapterlist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Category;
import com.wellaria.me.R;

import java.util.List;

public class ListWallAdapter extends BaseAdapter {

	Context context;
	private Activity activity;
	/**
	 * Inflater of this adapter's own Activity.
	 */
	private LayoutInflater inflater = null;
	

	List<Category> list;
	public String[] chennelLogoImg;

	public ListWallAdapter(Context mContext, List<Category> list, Activity a) {

		this.activity = a;
		this.list = list;
		this.context = mContext;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		final ViewHolder holder;
		// New rows inflate the layout and cache both views; recycled rows only read the holder
		// back from the tag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.videocategoryitem, null);
			holder = new ViewHolder();

			holder.nameText = (TextView) vi.findViewById(R.id.nameTxt);
			holder.iconImage = (ImageView) vi.findViewById(R.id.chanImg);

			vi.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Any exception while binding is printed, and the row is returned with whatever was set.
		try {

			holder.nameText
					.setText(list.get(position).categoryname);
			
			// The image view is tagged with the logo URL before the load starts.
			holder.iconImage.setTag(list.get(position).logofileurl);

			// Logos load under the channel stub value, which is set right before the call because
			// StubID is shared static state.
			WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
			WellaRiaConstant.imageLoader.displayImage(
					(String) list.get(position).logofileurl,
					holder.iconImage, WellaRiaConstant.CreateDisplayInstance.options,
					WellaRiaConstant.CreateDisplayInstance.animateFirstListener);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return vi;
	}

	public static class ViewHolder {
		public ImageView iconImage;
		public TextView nameText;
	}
}
