/*
 * Feeds a two-section header list from one NowNextChannelRecomendation: section 0 shows its
 * channel list and section 1 its recomendation list. Each row shows the channel name, channel
 * number, now and next programme times and titles, and a logo. numberOfRows sets the showFavourite
 * and showRecomendation flags that getSectionHeaderView later reads, so a header reflects the last
 * row count taken for its section. getRowView repoints the shared list field at the section being
 * drawn. A row click copies the channel's fields into static WellaRiaConstant fields and opens
 * SummaryChannel without Intent extras.
 */
package com.wellaria.today;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.applidium.headerlistview.SectionAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Channel;
import com.wellaria.gson.NowNextChannelRecomendation;
import com.wellaria.me.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MySectionAdapter extends SectionAdapter {
	/**
	 * Both constructors set notNext and listMain to the same object, so rows, headers and clicks
	 * all read one data set.
	 */
	private NowNextChannelRecomendation notNext;
	private NowNextChannelRecomendation listMain;
	/**
	 * Set by each constructor for its own instance.
	 */
	private LayoutInflater inflater = null;
	private Context mContext;
	private Activity activity;

	private boolean showRecomendation, showFavourite;
	/**
	 * Both constructors set click to 1; 0 selects the plain genre row in getRowView and any other
	 * value selects the full channel row.
	 */
	private int click;
	Context context;
	/**
	 * Reassigned on every getRowView call to the list of the section being drawn; updateList
	 * clears it.
	 */
	List<Channel> list;
	public String[] chennelLogoImg;

	public static class ViewHolder {

		public TextView genreTxt, languageTxt, nowprogtime, nextprogname, nextprogtime, nowprogname;
		public TextView nameText;

		public ImageView iconImage, likeImage;
		public TextView lcn;

	}

	public MySectionAdapter(FragmentActivity c, NowNextChannelRecomendation list, FragmentActivity activity, int a) {
		this.mContext = c;
		this.activity = activity;
		this.notNext = list;
		click = 1;
		listMain = notNext;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public MySectionAdapter(Context c, NowNextChannelRecomendation list, AllChannelsDetailMain activity, int a) {
		this.mContext = c;
		this.activity = activity;
		this.notNext = list;
		click = 1;
		listMain = notNext;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Clears the list getRowView last bound, which is the same object held in notNext, so that
	 * section's data itself is emptied before the view is told to redraw.
	 */
	public void updateList() {
		this.list.clear();
		this.notifyDataSetChanged();

	}

	@Override
	public int numberOfSections() {
		return 2;
	}

	/**
	 * Besides the count, this records header visibility: the section 0 header shows only when
	 * there are no channels, and the section 1 header only when there are recommendations. Any
	 * section other than 0 or 1 has no rows.
	 */
	@Override
	public int numberOfRows(int section) {

		if (section == 0) {
			if (listMain.channel.size() <= 0) {
				showFavourite = true;
			} else {

				showFavourite = false;
			}

			return listMain.channel.size();
		}

		else if (section == 1) {
			if (listMain.recomendation.size() <= 0) {
				showRecomendation = false;

			} else {
				showRecomendation = true;
			}

			return listMain.recomendation.size();
		} else
			return 0;

	}

	@Override
	public Object getRowItem(int arg0, int arg1) {

		return null;
	}

	@Override
	public boolean hasSectionHeaderView(int section) {
		return true;

	}

	@Override
	public int getSectionHeaderItemViewType(int section) {
		// Section 0 maps to type 0 and section 1 to type 1, matching the type count of 2 below.
		return section % 2;
	}

	@Override
	public int getSectionHeaderViewTypeCount() {
		return 2;
	}

	@Override
	public View getRowView(int section, int row, View convertView,
			ViewGroup parent) {
		if(section==0){
	           list=notNext.channel; 
		}
		else if(section==1){
			 list=notNext.recomendation;
		}
		
		View view = convertView;

		if (click != 0) {

			final ViewHolder holder;
			if (convertView == null) {
				// inflate a new row
				view = inflater.inflate(R.layout.popular_item, null);

				holder = new ViewHolder();
				holder.nameText = (TextView) view.findViewById(R.id.channelNameTxt);

				holder.iconImage = (ImageView) view.findViewById(R.id.channelIconImage);

				holder.lcn = (TextView) view.findViewById(R.id.lcnNumber);

				holder.nowprogtime = (TextView) view.findViewById(R.id.channelNow);
				holder.nowprogname = (TextView) view.findViewById(R.id.favNowprog);
				
				holder.nextprogtime = (TextView) view.findViewById(R.id.channelNext);
				holder.nextprogname = (TextView) view.findViewById(R.id.favNextprog);

				holder.likeImage = (ImageView) view.findViewById(R.id.likeImage);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
				
			}
			if (click == 1) {
				holder.likeImage.setVisibility(View.INVISIBLE);
			} else {
				// isfav counts as set when it is "1" or "true" in any letter case; any other value
				// hides the icon.
				if (list.get(row).isfav.equalsIgnoreCase("1")||list.get(row).isfav.equalsIgnoreCase("true")) {
					holder.likeImage.setVisibility(View.VISIBLE);
				} else {
					holder.likeImage.setVisibility(View.INVISIBLE);
				}
			}

			// A channel number of "0" hides the label; otherwise it reads, for example, "Ch. 105".
			if (list.get(row).lcn.equalsIgnoreCase("0")) {
				holder.lcn.setVisibility(View.GONE);
			} else {
				holder.lcn.setVisibility(View.VISIBLE);
				holder.lcn.setText("Ch. " + list.get(row).lcn);
			}

			holder.nameText.setText(list.get(row).channeldisplayname);

			// Feed times use the pattern yyyyMMddHHmm and print in 12-hour form, so 19:30 becomes
			// "07:30 PM  :"; the AM/PM text follows the default locale.
			SimpleDateFormat feed = new SimpleDateFormat("yyyyMMddHHmm");

			SimpleDateFormat formatA = new SimpleDateFormat("hh:mm aa");

			Date infrom;

			// programme.get(0) assumes each channel has at least one programme; an empty list
			// throws an exception these catches do not handle.
			try {
				// Entry 0 is the current programme and entry 1 the next; without entry 1 the next
				// row is blank. On a parse error the time is cleared.
				infrom = feed.parse(list.get(row).programme.get(0).start);
				holder.nowprogtime.setText(formatA.format(infrom) + "  :");

			} catch (ParseException e) {
				holder.nowprogtime.setText("");
				e.printStackTrace();
			}
			try {
				// Titles are URL-decoded as UTF-8, so "Late+News%21" shows as "Late News!"; a
				// malformed escape such as a lone "%" throws IllegalArgumentException and the raw
				// title is shown instead.
				holder.nowprogname.setText(URLDecoder.decode(list.get(row).programme.get(0).title, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				holder.nowprogname.setText(list.get(row).programme.get(0).title);
			}

			if (list.get(row).programme.size() > 1) {
			try {
				infrom = feed.parse(list.get(row).programme.get(1).start);
				holder.nextprogtime.setText(formatA.format(infrom) + "  :");

			} catch (ParseException e) {
				holder.nextprogtime.setText("");
				e.printStackTrace();
			}
			try {
				holder.nextprogname.setText(URLDecoder.decode(list.get(row).programme.get(1).title, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				holder.nextprogname.setText(list.get(row).programme.get(1).title);
			}
			} else {
				holder.nextprogtime.setText("");
				holder.nextprogname.setText("");
			}

			try {
				// The logo URL becomes the image view's tag, and the shared stub id is switched to
				// the channel one, before the shared loader fills the view. Any exception is
				// printed and the row keeps its text.
				holder.iconImage.setTag( list.get(row).channellogourl);
				WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
				WellaRiaConstant.imageLoader.displayImage(list.get(row).channellogourl, holder.iconImage, WellaRiaConstant.CreateDisplayInstance.options,
						WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		// Carries the row built above, or the untouched convertView when click is 0, into the
		// genre branch below.
		convertView = view;

		if (click == 0) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.samplelist_item, null);

				holder = new ViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.nameTxt);
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder) convertView.getTag();
			}
			// This branch reads channelgenre from the channel list by row, whatever the section.
			holder.nameText.setText(notNext.channel.get(row).channelgenre);
		   
		}
		
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

		// A recycled view is reused only when it holds android.R.id.text1; otherwise a
		// simple_list_item_1 layout is inflated.
		if (convertView == null || convertView.findViewById(android.R.id.text1) == null) {
			if (getSectionHeaderItemViewType(section) == 0) {
				convertView = (TextView) activity.getLayoutInflater().inflate(mContext.getResources().getLayout(android.R.layout.simple_list_item_1), null);
			} else {
				convertView = (activity.getLayoutInflater().inflate(mContext.getResources().getLayout(android.R.layout.simple_list_item_1), null));
			}
		}

		if (getSectionHeaderItemViewType(section) == 0) {
			TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
			// A hidden header sets the recycled view GONE and returns a fresh empty View, so
			// nothing shows for that section's header.
			if (showFavourite == false) {
				convertView.setVisibility(View.GONE);
				return new View(mContext);
			} else {
				if (notNext.channel.size() <= 0) {
					textView.setText("No Favorites Channels Found");
				}
				textView.setGravity(Gravity.CENTER);
			}
		} else {
			TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
			if (showRecomendation == false) {
				convertView.setVisibility(View.GONE);
				return new View(mContext);
			} else {
				textView.setText("Recommended For You");
				textView.setGravity(Gravity.CENTER);
			}
		}
		switch (section) {
		case 0:
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.greyBG));
			break;
		case 1:
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.greyBG));
			break;
		}
		return convertView;
	}

	@Override
	public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
		// The base handler runs first. Then the row's display name, channelid, id and isfav are
		// written to static fields, and scheduleString is reset to null before SummaryChannel
		// starts; these static fields are how the values reach it.
		super.onRowItemClick(parent, view, section, row, id);

		if (section == 0) {

			WellaRiaConstant.ChannelDisplayName = listMain.channel.get(row).channeldisplayname;
			WellaRiaConstant.RegionalchannelId = listMain.channel.get(row).channelid;
			WellaRiaConstant.ChannelName = listMain.channel.get(row).id;
			WellaRiaConstant.ChannelFav = listMain.channel.get(row).isfav;
			WellaRiaConstant.scheduleString = null;
			Intent gotoSumeryChannels = new Intent(activity, SummaryChannel.class);
			activity.startActivity(gotoSumeryChannels);

		}
		if (section == 1) {

			WellaRiaConstant.ChannelDisplayName = listMain.recomendation.get(row).channeldisplayname;
			WellaRiaConstant.RegionalchannelId = listMain.recomendation.get(row).channelid;
			WellaRiaConstant.ChannelName = listMain.recomendation.get(row).id;
			WellaRiaConstant.ChannelFav = listMain.recomendation.get(row).isfav;
			WellaRiaConstant.scheduleString = null;
			Intent gotoSumeryChannels = new Intent(activity, SummaryChannel.class);
			activity.startActivity(gotoSumeryChannels);

		}

	}
}
