/*
 * Binds a list of Programme entries to trending rows showing name, language, genre, time string,
 * channel name, programme image, channel logo and a trend arrow. The caller's list is kept by
 * reference, not copied, so getCount, getItem and getView all read its current contents. A row is
 * inflated once and its views are cached in a ViewHolder tag. Later binds only reset the content.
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
import com.wellaria.gson.Programme;
import com.wellaria.me.R;
import com.wellaria.today.ImageManagerNew;

import java.util.List;

public class TrendingProgAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater = null;
	private String[] progName,
	 channelName,
			progTime, languageName, genreName;

	private String progImageUrl[];
	public String[] chennelLogoImg;
	Context context;
	List<Programme> list;
	public ImageManagerNew imageManager;
  
	/**
	 * Holds the eight child views found in one inflated row, reused whenever the list hands that
	 * row back.
	 */
	static public class ViewHolder {
		public TextView nameText,languageTxt, genreTxt,ChennelNameTxt, timeTxt;
		public ImageView iconImage,channelLogo,trendingStatus;
		 
	}

	public TrendingProgAdapter(Context context, List<Programme> list, Activity a) {
		activity = a;
		this.list=list;
		this.context = context;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		 
			return list.size();
		 
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Row ids equal positions, so they do not stay with an entry when the list is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.trending_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) vi.findViewById(R.id.nameTxt);
			holder.iconImage = (ImageView) vi.findViewById(R.id.iconImage);
			holder.languageTxt = (TextView) vi.findViewById(R.id.languageTxt);
			holder.timeTxt = (TextView) vi.findViewById(R.id.timeTxtName);
			holder.genreTxt = (TextView) vi.findViewById(R.id.genreTxt);
			holder.channelLogo = (ImageView) vi.findViewById(R.id.chennelLogo);
			holder.trendingStatus = (ImageView) vi.findViewById(R.id.trendingSign);
			holder.ChennelNameTxt = (TextView) vi.findViewById(R.id.ChennelNameTxtNew);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// A failure on any field, such as a null list entry, is printed. The row then keeps the
		// values set before the failure, plus anything left from its previous use.
		try {
			 
			 holder.nameText.setText(list.get(position).programmename); 
			 holder.languageTxt.setText(list.get(position).languagename);
			 holder.genreTxt.setText(list.get(position).genre);
			 holder.timeTxt.setText(list.get(position).timestring);
			 // String concatenation turns a null channeldisplayname into the text "on null".
			 holder.ChennelNameTxt.setText("on "+list.get(position).channeldisplayname);
			 System.out.println("trending status-----"+list.get(position).trending);
			 // Matching ignores case, so "UP" and "up" both give the up arrow; any other value,
			 // including empty or null, shows the no-change icon.
			 if("down".equalsIgnoreCase(list.get(position).trending)){
				 holder.trendingStatus.setImageResource(R.drawable.trending_down);
			 }
			 else if("up".equalsIgnoreCase(list.get(position).trending))
			 {
				 holder.trendingStatus.setImageResource(R.drawable.trending_up);
			 }
			 else 
			 {
				 holder.trendingStatus.setImageResource(R.drawable.nochange);
			 }
					 // Both image views get their URL as their tag before the loads start. The
					 // programme image and the channel logo are loaded by separate calls that
					 // share the same options and listener.
					 holder.iconImage.setTag(list.get(position).imagefilepath);
					
					holder.channelLogo.setTag(list.get(position).logofileurl); 
					 
				 
					WellaRiaConstant.imageLoader.displayImage(list.get(position).imagefilepath, holder.iconImage, WellaRiaConstant.CreateDisplayInstance.options, WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
					WellaRiaConstant.imageLoader.displayImage(list.get(position).logofileurl, holder.channelLogo, WellaRiaConstant.CreateDisplayInstance.options, WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
				 			

		} catch (Exception e) {
			e.printStackTrace();
		}

		return vi;
	}
}
