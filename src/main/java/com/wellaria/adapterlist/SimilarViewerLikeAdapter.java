/*
 * Feeds a list view with programme rows taken from one of two lists, chosen by the isSimilarProg
 * flag given to the constructor: Simillarprogram entries or Programme entries. getCount and
 * getView both branch on that flag, so it must match the populated list, and the other list is
 * never read and may be null. Each similar_viewer_item row shows the programme name, language,
 * genre, start time, channel name and number, a programme image and a channel logo. Both images
 * load through the shared loader in WellaRiaConstant, with its static StubID switched before each
 * load.
 */
package com.wellaria.adapterlist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Programme;
import com.wellaria.gson.Simillarprogram;
import com.wellaria.me.R;

import java.util.List;

public class SimilarViewerLikeAdapter extends BaseAdapter {
	/**
	 * Holds a row's child views in the row's tag so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public TextView textName, text_time, text_channelName, text_language,
				text_genre, ChannelNo;
		public ImageView image_Logo, channelLogo;

	}
	 /**
	  * Public and read on every getCount and getView call, so changing it switches which list the
	  * adapter shows.
	  */
	 public boolean isSimilarProg;
	private Activity activity;
	private LayoutInflater inflater = null;
	public List <Programme> listprog;
	public List<Simillarprogram>listsimilarprog;
	
	
	public SimilarViewerLikeAdapter(Activity activity, List<Programme> listprog,List<Simillarprogram>listsimilarprog,boolean isSimilarProg) {
		this.activity = activity;
		this.listprog = listprog;
		this.listsimilarprog=listsimilarprog;
		this.isSimilarProg=isSimilarProg;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The count comes from the list the flag selects, so the row positions index that same
		// list in getView.
		if(isSimilarProg){
		return listsimilarprog.size();}
		else{
			return listprog.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Every step of binding sits in this try, so any exception, such as a null field or an
		// empty channel list, stops binding at that step and the row is returned in whatever state
		// it reached.
		try {
			if (convertView == null) {
				// Inflated without a parent, so layout parameters on the row's root element are
				// not applied against the list.
				convertView = inflater.inflate(R.layout.similar_viewer_item, null);
				holder = new ViewHolder();
				holder.textName = (TextView) convertView
						.findViewById(R.id.similar_viewer_nameTxt);
				holder.text_time = (TextView) convertView
						.findViewById(R.id.similar_viewer_timeTxtName);
				holder.text_channelName = (TextView) convertView
						.findViewById(R.id.similar_viewer_channelName);
				holder.text_language = (TextView) convertView
						.findViewById(R.id.similar_languageTxt);
				holder.text_genre = (TextView) convertView
						.findViewById(R.id.similar_genreTxt);
				holder.ChannelNo = (TextView) convertView
						.findViewById(R.id.lcnNumber);
				holder.image_Logo = (ImageView) convertView
						.findViewById(R.id.similar_viewer_iconImage);
				holder.channelLogo = (ImageView) convertView
						.findViewById(R.id.similar_viewer_ChannelImage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		
			if (isSimilarProg) {
						
						holder.textName.setText(listsimilarprog.get(position).programmename);
						
						// The catch also absorbs a null isfallback, leaving the name colour as the
						// recycled row had it.
						try{
							if(listsimilarprog.get(position).isfallback.equals("1")){
								holder.textName.setTextColor(Color.parseColor("#000000"));
							}
							else if(listsimilarprog.get(position).isfallback.equals("0")){
								holder.textName.setTextColor(Color.parseColor("#000000"));
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						
						holder.text_language.setText(listsimilarprog.get(position).languagename);
						holder.text_genre.setText(listsimilarprog.get(position).genre);
						// The start string is handed to the shared standardDateFormat helper with
						// the pattern yyyy-MM-dd'T'HH:mm:ss; the displayed text is whatever that
						// helper returns.
						holder.text_time.setText(WellaRiaConstant.standardDateFormat(
										listsimilarprog.get(position).StartTime,
										"yyyy-MM-dd'T'HH:mm:ss"));
						
						holder.text_channelName.setText("on "+listsimilarprog.get(position).channeldisplayname);
						// A channel number of "0" hides the number view; any other value shows as
						// "Ch. " plus the value.
						if (listsimilarprog.get(position).lcn
								.equalsIgnoreCase("0")) {
							holder.ChannelNo.setVisibility(View.GONE);
						} else {
							holder.ChannelNo.setVisibility(View.VISIBLE);
							holder.ChannelNo.setText("Ch. "
									+ listsimilarprog.get(position).lcn);
						}
							
						

						// Each image view's tag is set to its URL before the load starts.
						holder.image_Logo.setTag(listsimilarprog.get(position).imagefilepath);
						holder.channelLogo.setTag(listsimilarprog.get(position).logofileurl);

						// StubID is one static field shared by both loads, so it is set to the
						// programme value before the programme image load and switched to the
						// channel value before the logo load; swapping the order would pair each
						// load with the other value.
						WellaRiaConstant.StubID = WellaRiaConstant.ProgramStubID;
						WellaRiaConstant.imageLoader.displayImage(listsimilarprog.get(position).imagefilepath,
								holder.image_Logo, WellaRiaConstant.CreateDisplayInstance.options,
								WellaRiaConstant.CreateDisplayInstance.animateFirstListener);

						WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
						WellaRiaConstant.imageLoader.displayImage(listsimilarprog.get(position).logofileurl,
								holder.channelLogo, WellaRiaConstant.CreateDisplayInstance.options,
								WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
						
						
						
			}
			else
			{
				
				holder.textName.setText(listprog.get(position).programmename);
				
				try{
					if(listprog.get(position).isfallback.equals("1")){
						holder.textName.setTextColor(Color.parseColor("#000000"));
					}
					else if(listprog.get(position).isfallback.equals("0")){
						holder.textName.setTextColor(Color.parseColor("#000000"));
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
				holder.text_language.setText(listprog.get(position).languagename);
				holder.text_genre.setText(listprog.get(position).genre);
				// In this mode the first entry of the programme's channel list supplies the start
				// time, channel name, number and logo, so that list needs at least one entry.
				holder.text_time.setText(WellaRiaConstant.standardDateFormat(
								listprog.get(position).channel.get(0).starttime,
								"yyyy-MM-dd'T'HH:mm:ss"));
				
				holder.text_channelName.setText("on "+listprog.get(position).channel.get(0).channeldisplayname);
				if (listprog.get(position).channel.get(0).lcn
						.equalsIgnoreCase("0")) {
					holder.ChannelNo.setVisibility(View.GONE);
				} else {
					holder.ChannelNo.setVisibility(View.VISIBLE);
					holder.ChannelNo.setText("Ch. "
							+ listprog.get(position).channel.get(0).lcn);
				}
					
				

				holder.image_Logo.setTag(listprog.get(position).imagefilepath);
				holder.channelLogo.setTag(listprog.get(position).channel.get(0).channellogourl);

				// Same ordering as the other branch: programme value before the image load,
				// channel value before the logo load.
				WellaRiaConstant.StubID = WellaRiaConstant.ProgramStubID;
				WellaRiaConstant.imageLoader.displayImage(listprog.get(position).imagefilepath,
						holder.image_Logo, WellaRiaConstant.CreateDisplayInstance.options,
						WellaRiaConstant.CreateDisplayInstance.animateFirstListener);

				WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
				WellaRiaConstant.imageLoader.displayImage(listprog.get(position).channel.get(0).channellogourl,
						holder.channelLogo, WellaRiaConstant.CreateDisplayInstance.options,
						WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
				
			}
			
		} catch (Exception e) {

			e.printStackTrace();
		}
		return convertView;
	}

	
}
