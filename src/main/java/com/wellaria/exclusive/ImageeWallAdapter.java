package com.wellaria.exclusive;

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
import com.wellaria.today.ExploreListFields;

import java.util.List;

/**
 * Shows one row per ExploreListFields entry. getView tags the ImageView with that entry's URL and
 * loads the image through the app's image loader.
 */
public class ImageeWallAdapter extends BaseAdapter {
	
	List<ExploreListFields> list;

	private Activity activity;

	/**
	 * Held per instance, so each adapter keeps its own inflater.
	 */
	private LayoutInflater inflater = null;
	public String[] chennelLogoImg;
	Context context;

	public ImageeWallAdapter(Context context, List<ExploreListFields> list, Activity activity) {

		this.activity = activity;
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		
		return list.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		
		// The position doubles as the id, so ids follow list order rather than the entries
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		View vi = convertView;
		// Only new rows inflate. Recycled rows take their holder back from the tag.
		if (convertView == null) {

			vi = inflater.inflate(R.layout.explore_itemnew, null);
			holder = new ViewHolder();
			holder.iconImage = (ImageView) vi.findViewById(R.id.iconImage);
			vi.setTag(holder);

		} else {

			holder = (ViewHolder) vi.getTag();
		}


		try {			
			/*
			 * keeping the image url as the tag of the image view
			 */				
			holder.iconImage.setTag(list.get(position).getImageUrl());
			WellaRiaConstant.imageLoader.displayImage(list.get(position).getImageUrl(), holder.iconImage, WellaRiaConstant.CreateDisplayInstance.options, WellaRiaConstant.CreateDisplayInstance.animateFirstListener);

		} catch (Exception e) {
			System.out.println("Explorewall adapter....error");
			e.printStackTrace();
		}
		return vi;
	}
	
	public static class ViewHolder {
		public ImageView iconImage;
	
		/**
		 * getView here leaves nameText unset.
		 */
		public TextView nameText;
	
	}

}
