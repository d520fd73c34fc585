/*
 * Shows a list of VideoListFields as rows with a title and a thumbnail image. getView inflates a
 * row once and caches its two views in a ViewHolder tag. On later calls it only rebinds the text
 * and image for the new position.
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
import com.wellaria.today.ImageManagerNew;
import com.wellaria.today.VideoListFields;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater = null;
	private String[] Title,
			VideoUrl;

	private String progImageUrl[];
	public String[] chennelLogoImg;
	Context context;
	/**
	 * The caller's list is held by reference. getCount and getItem read it directly, so it must be
	 * non-null.
	 */
	List<VideoListFields> list;
	public ImageManagerNew imageManager;

	static public class ViewHolder {
		public TextView nameText;
		public ImageView iconImage;

	}

	public VideoListAdapter(Context context, List<VideoListFields> list, Activity a) {
		activity = a;
		this.list = list;
		this.context = context;
		// Each adapter holds its own inflater, taken from its activity.
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {

		return list.size();

	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.video_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) vi.findViewById(R.id.nameTxt);
			holder.iconImage = (ImageView) vi.findViewById(R.id.iconImage);

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// Any exception in binding, such as an index past the list end, is printed. The row is
		// then returned with only the fields set so far.
		try {

			holder.nameText.setText(list.get(position).getTitle());

			holder.iconImage.setTag(list.get(position).getImageUrl());
			// StubID is a shared static value. It is set to ProgramStubID before the thumbnail
			// load, so that load starts with this value in place.
			WellaRiaConstant.StubID = WellaRiaConstant.ProgramStubID;

			WellaRiaConstant.imageLoader.displayImage(list.get(position).getImageUrl(), holder.iconImage,
					WellaRiaConstant.CreateDisplayInstance.options,
					WellaRiaConstant.CreateDisplayInstance.animateFirstListener);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return vi;
	}
}
