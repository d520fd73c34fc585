/*
 * Binds a list of Channel objects to rows of the popular_item layout. getView reuses a recycled
 * row through the ViewHolder kept in its tag, then fills the favourite marker, channel number,
 * display name, current and next programme with start times, and the channel logo. The logo loads
 * through the shared image loader in WellaRiaConstant after its static StubID is set, so every row
 * writes that global state. The list is held by reference, so the caller's changes appear on the
 * next getCount and getView.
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
import com.wellaria.gson.Channel;
import com.wellaria.me.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SimilarChannelAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater = null;
	List<Channel> list;
	public String[] chennelLogoImg;
	Context context;

	public SimilarChannelAdapter(Context context, List<Channel> list, Activity activity) {
		this.activity = activity;
		this.list = list;
		this.context = context;

		inflater = (LayoutInflater) this.activity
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

	/**
	 * Caches a row's child views in the row's tag so findViewById runs once per inflated row, not
	 * on every rebind.
	 */
	static public class ViewHolder {
		public TextView genreTxt, languageTxt;
		public TextView nowprogname, nowprogtime, nextprogname, nextprogtime,
				nameText, lcn;
		public ImageView iconImage, likeImage;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so layout parameters on the row's root element are not
			// applied against the list.
			convertView = inflater.inflate(R.layout.popular_item, null);
			holder = new ViewHolder();

			holder.nameText = (TextView) convertView.findViewById(R.id.channelNameTxt);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.channelIconImage);
			holder.lcn = (TextView) convertView.findViewById(R.id.lcnNumber);
			holder.nowprogtime=(TextView)convertView.findViewById(R.id.channelNow);
			holder.nowprogname=(TextView)convertView.findViewById(R.id.favNowprog);
			holder.nextprogtime=(TextView)convertView.findViewById(R.id.channelNext);
			holder.nextprogname=(TextView)convertView.findViewById(R.id.favNextprog);
			holder.likeImage = (ImageView) convertView.findViewById(R.id.likeImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A channel counts as favourite when isfav is "1" or "true" in any letter case; INVISIBLE
		// rather than GONE keeps the like image's space so the row does not shift.
		if (list.get(position).isfav.equalsIgnoreCase("1")
				|| list.get(position).isfav.equalsIgnoreCase("true")) {
			holder.likeImage.setVisibility(View.VISIBLE);

		} else {
			holder.likeImage.setVisibility(View.INVISIBLE);

		}

		// A channel number of "0" hides the number view; any other value shows as "Ch. " plus the
		// value, e.g. "Ch. 105".
		if (list.get(position).lcn.equalsIgnoreCase("0")) {
			holder.lcn.setVisibility(View.GONE);
		} else {
			holder.lcn.setVisibility(View.VISIBLE);
			holder.lcn.setText("Ch. " + list.get(position).lcn);
		}
		holder.nameText.setText(list.get(position).channeldisplayname);
		
		// The catch also absorbs a null similarchannelfallback, which leaves the name colour as
		// the recycled row had it.
		try{
			if(list.get(position).similarchannelfallback.equals("1")){
				holder.nameText.setTextColor(Color.parseColor("#000000"));
			}
			else if(list.get(position).similarchannelfallback.equals("0")){
				holder.nameText.setTextColor(Color.parseColor("#000000"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
//display time-start
//now program	**************************
		SimpleDateFormat dt1=new SimpleDateFormat("yyyyMMddHHmm");
		// dt1 reads programme starts written as yyyyMMddHHmm and dt rewrites them as 12-hour clock
		// time; both are built on every getView call.
		SimpleDateFormat dt = new SimpleDateFormat("hh:mm aa");
		try {
			// Programme index 0 is the current show and index 1 the next one. On a parse failure
			// the time is cleared.
			Date date= dt1.parse(list.get(position).programme.get(0).start);
			// A start with hour 19 and minute 30 shows as "07:30 PM  :"; the AM/PM text follows
			// the default locale.
			holder.nowprogtime.setText(""+dt.format(date)+"  :");
		} catch (ParseException e) {
			holder.nowprogtime.setText("");
			e.printStackTrace();
		}
		
		try {
			// Titles are URL-decoded, so "Late+Night%21" shows as "Late Night!"; a malformed
			// escape raises IllegalArgumentException and the raw title is shown.
			holder.nowprogname.setText(URLDecoder.decode(list.get(position).programme.get(0).title, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			holder.nowprogname.setText(list.get(position).programme.get(0).title);
		}
		
//nextprogram	***************************		
		if (list.get(position).programme.size() > 1) {
		// Index 0 is read above without a size check, so each channel needs at least one
		// programme; the next slot fills only when a second entry exists.
		try {
			Date date=dt1.parse(list.get(position).programme.get(1).start);
			holder.nextprogtime.setText(""+dt.format(date)+"  :");
		} catch (ParseException e) {
			holder.nextprogtime.setText("");
			e.printStackTrace();
		}
		
		try {
			holder.nextprogname.setText(URLDecoder.decode(list.get(position).programme.get(1).title, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			holder.nextprogname.setText(list.get(position).programme.get(1).title);
		}
		} else {
			// Without this a recycled row would keep the previous channel's next programme.
			holder.nextprogtime.setText("");
			holder.nextprogname.setText("");
		}
		

		try {
			holder.iconImage.setTag(list.get(position).channellogourl);
			// StubID is static and shared by every row and adapter, so it is reassigned right
			// before this load to hold the channel value when the load starts.
			WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;

			WellaRiaConstant.imageLoader.displayImage(list.get(position).channellogourl,
					holder.iconImage, WellaRiaConstant.CreateDisplayInstance.options,
					WellaRiaConstant.CreateDisplayInstance.animateFirstListener);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
}
