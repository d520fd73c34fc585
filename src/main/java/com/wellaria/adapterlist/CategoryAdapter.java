/*
 * List adapter that shows one row per entry of three parallel arrays: names, time texts and image
 * URLs. Rows are inflated from next_schedule_item, and their child views are cached in a
 * ViewHolder kept in the view tag; images load through the shared WellaRiaConstant.imageLoader.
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
import com.wellaria.me.R;

public class CategoryAdapter extends BaseAdapter {

	private Activity activity;
	private String[] data;
	private String[] name;
	private String[] time;
	/**
	 * Inflater of this adapter's own Activity.
	 */
	private LayoutInflater inflater = null;

	/**
	 * d, n and t are indexed by the same position; d holds the image URLs passed to the image
	 * loader.
	 */
	public CategoryAdapter(Activity a, String[] d, String[] n, String[] t) {
		activity = a;
		data = d;
		name = n;
		time = t;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// The row count comes from name alone, so data and time must be at least as long.
		return name.length ;
	}

	/**
	 * Returns the position itself, not the row's data.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder viewholder;

		// Only newly inflated rows look up their child views; recycled rows take the holder back
		// from the tag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.next_schedule_item, null);

			viewholder = new ViewHolder();
			viewholder.textName = (TextView) vi
					.findViewById(R.id.nextSchedule_nameTxt);
			viewholder.text_time = (TextView) vi
					.findViewById(R.id.nextSchedule_timeTxt);
			viewholder.image_Logo = (ImageView) vi
					.findViewById(R.id.nextSchedule_iconImage);
			vi.setTag(viewholder);
		} else
			viewholder = (ViewHolder) vi.getTag();
		try {

			viewholder.textName.setText(name[position]);
			viewholder.text_time.setText(time[position]);
			viewholder.image_Logo.setTag(data[position]);
			// StubID is a shared static that the grid adapter also sets, so each adapter sets its
			// own stub right before loading an image.
			WellaRiaConstant.StubID = R.drawable.smallprog;
			WellaRiaConstant.imageLoader.displayImage(data[position],
					viewholder.image_Logo,
					WellaRiaConstant.CreateDisplayInstance.options,
					WellaRiaConstant.CreateDisplayInstance.animateFirstListener);

		} catch (Exception e) {
		}
		return vi;
	}

	/**
	 * Keeps a row's child views so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public ImageView image_Logo;
		public TextView textName;
		public TextView text_time;

	}
}
