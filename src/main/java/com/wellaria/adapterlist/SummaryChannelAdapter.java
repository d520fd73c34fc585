/*
 * Fills grid cells with the top-rated programmes held in a MainRootSchedule, showing each
 * programme's name, formatted start time and image. getCount, getItem and getView all read the
 * same obj.topratedprogrammes.programme list. getView reuses recycled cells through a ViewHolder
 * stored as the cell's tag.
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
import com.wellaria.gson.MainRootSchedule;
import com.wellaria.me.R;
import com.wellaria.today.ImageManagerNew;

public class SummaryChannelAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater = null;
	/**
	 * getCount reads this schedule's list without a guard, so obj, topratedprogrammes and
	 * programme must all be non-null before the adapter is attached.
	 */
	MainRootSchedule obj;
	public String[] chennelLogoImg;
	Context context;
	public ImageManagerNew imageManager;
	/**
	 * Caches the child views of one inflated cell, so a recycled cell is bound again without
	 * calling findViewById.
	 */
	static public class ViewHolder {
		public TextView nameText;
		public ImageView iconImage;

		public TextView timeTxt;
		 
	}

	public SummaryChannelAdapter(Context context,MainRootSchedule obj, Activity a)
			throws Exception {
		activity = a;
		 
		this.obj = obj;
		this.context = context;
		// Each adapter holds its own inflater, taken from its activity.
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return obj.topratedprogrammes.programme.size();
	}

	public Object getItem(int position) {
		return obj.topratedprogrammes.programme.get(position);
	}

	/**
	 * The id is only the position, so the same id names a different programme if the list is
	 * reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.gridviewchanneltopprogramsitem, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) vi
					.findViewById(R.id.txtNameWatchListElementFRM);
 
			holder.iconImage = (ImageView) vi
					.findViewById(R.id.imgProgNameWatchListElementFRM);
			holder.timeTxt = (TextView) vi
					.findViewById(R.id.txtStartTimeWatchListElementFRM);
 
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		// Any exception while binding, such as a position past the list end or a null field, is
		// printed. The cell is then returned with whatever was set before the failure.
		try {
	 	 
		holder.nameText.setText(obj.topratedprogrammes.programme.get(position).programmename);
		 
		holder.timeTxt.setText(WellaRiaConstant.GetStarttime(obj.topratedprogrammes.programme.get(position).starttime));
		  
		// StubID is shared static state. It is set to ProgramStubID right before the image load,
		// so that load starts with this value in place.
		WellaRiaConstant.StubID=WellaRiaConstant.ProgramStubID;
	 
		WellaRiaConstant.imageLoader.displayImage(obj.topratedprogrammes.programme.get(position).imagefilepath, holder.iconImage,WellaRiaConstant.CreateDisplayInstance.options,
				WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
		holder.iconImage.setTag(obj.topratedprogrammes.programme.get(position).imagefilepath);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return vi;
	}
}
