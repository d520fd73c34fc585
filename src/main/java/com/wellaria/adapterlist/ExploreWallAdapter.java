/*
 * Turns a list of Language objects into rows for an AdapterView. getView inflates
 * videocategoryitem only when there is no row to reuse, keeps its two views in a ViewHolder set as
 * the row's tag, then sets the name and passes the logo URL to the shared image loader. Each row's
 * position is also its item id, and a null list counts as zero rows.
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
import com.wellaria.gson.Language;
import com.wellaria.me.R;

import java.util.List;

/**
 * Language rows with a name and a logo, inflated from videocategoryitem.
 */
public class ExploreWallAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater = null;
	List<Language> list;
	Context context;

	public ExploreWallAdapter(Context context, List<Language> list, Activity activity) {
		this.activity = activity;
		this.list = list;
		this.context = context;
		// The inflater comes from the activity argument, not the context argument, so that
		// argument must not be null.
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// A null list makes size() throw; the catch turns that into a count of 0, so the view
		// shows no rows instead of failing.
		try {
			return list.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		final ViewHolder holder;
		// Without a row to reuse, a new row is inflated and its holder stored as the tag; a reused
		// row returns the holder set on it before.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.videocategoryitem, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) vi.findViewById(R.id.nameTxt);
			holder.iconImage = (ImageView) vi.findViewById(R.id.chanImg);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();
		try {
			holder.nameText.setText(list.get(position).name);
			holder.iconImage.setTag(list.get(position).logourl);
			// StubID is a shared static set to the channel stub before each load, so the adapter
			// that bound a row last decides its value.
			WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
			WellaRiaConstant.imageLoader.displayImage(list.get(position).logourl,
					holder.iconImage, WellaRiaConstant.CreateDisplayInstance.options,
					WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
		} catch (Exception e) {
			// A failure filling the row, for example an index past the list, is printed and the
			// row is returned without further changes.
			e.printStackTrace();
		}
		return vi;
	}

	public static class ViewHolder {
		public ImageView iconImage;
		public TextView nameText;
	}
}
