/*
 * Feeds a list view with rows in one of two modes fixed at construction: a watchlist of Programme
 * objects, or favourite channels held as ListFields entries. The click value decides which list
 * getCount and getItem read, and which layout getView inflates and binds. Each row keeps its child
 * views in a ViewHolder stored as the view tag, so a recycled row is only rebound, not looked up
 * again. Images come through the shared WellaRiaConstant.imageLoader, and the static StubID is
 * switched before each load.
 */
package com.wellaria.adapterlist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Programme;
import com.wellaria.me.R;
import com.wellaria.today.ImageManagerNew;
import com.wellaria.today.ListFields;

import java.util.List;

public class FavoriteAdapter extends BaseAdapter {

	Context context;
	private Activity activity;
	/**
	 * Inflater of this adapter's own Activity.
	 */
	private LayoutInflater inflater = null;
	public ImageManagerNew imageManager;
	// 0 shows the watchlist programmes, 1 shows the favorite channels
	private int click;
	/**
	 * Source of rows when click is 0; list below is the source when click is 1, and only the list
	 * for the current mode is ever read.
	 */
	List<Programme> watchlist;

	private String[] channelid;
	private String[] progImageUrl;
	public String[] chennelLogoImg;
	private String[] progName;
	private String[] progTime;
	private String[] languageName;
	private String[] genreName;
	private String[] channelName;
	private String[] starttime;
	List<ListFields> list;
	private ProgressDialog progressDialog;

	/**
	 * Both lists are kept, but only the one matching clicknew is used. The inflater is taken from
	 * the activity once here and reused for every row.
	 */
	public FavoriteAdapter(List<Programme> watchlist, List<ListFields> list,
			Activity a, int clicknew) {

		this.activity = a;
		this.watchlist = watchlist;
		this.list = list;
		this.click = clicknew;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {

		// The row count follows the mode: with click 0 and five watchlist programmes this returns
		// 5, and an empty list gives no rows.
		if (click == 0) {
			return watchlist.size();
		} else {

			return list.size();
		}

	}

	@Override
	public Object getItem(int position) {
		if (click == 0) {
			return watchlist.get(position);
		} else {

			return list.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever items shift.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		if (click == 0) {
			final ViewHolder holder;
			// click never changes after construction, so a recycled convertView always comes from
			// the same layout and its tag is always a holder for that layout.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.watchlist_setting, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) vi.findViewById(R.id.nameTxt);
				holder.iconImage = (ImageView) vi.findViewById(R.id.iconImage);
				holder.languageTxt = (TextView) vi
						.findViewById(R.id.languageTxt);
				holder.lcnno = (TextView) vi
						.findViewById(R.id.lcnNumber);
				holder.is_fav = (ImageView)vi.findViewById(R.id.isfav);
				holder.is_recommended = (ImageView)vi.findViewById(R.id.isrecommended);
				holder.is_reminder = (ImageView)vi.findViewById(R.id.isreminder);
				holder.timeTxt = (TextView) vi.findViewById(R.id.timeTxtName);
				holder.genreTxt = (TextView) vi.findViewById(R.id.genreTxt);
				holder.channelLogo = (ImageView) vi
						.findViewById(R.id.chennelLogo);
				holder.ChennelNameTxt = (TextView) vi
						.findViewById(R.id.ChennelNameTxtNew);
				vi.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Any exception while binding, such as a position past the list end, is printed and
			// the row is returned partly bound.
			try {

				holder.nameText
						.setText(watchlist.get(position).programmename);
				holder.languageTxt
						.setText(watchlist.get(position).languagename);
				holder.genreTxt.setText(watchlist.get(position).m2ecategoryname);
				// An lcn of "0" or a null lcn hides the channel number.
				if(watchlist.get(position).lcn == null || watchlist.get(position).lcn.equals("0")){
					
					holder.lcnno.setVisibility(View.GONE);
					
				}else{
					
				holder.lcnno.setVisibility(View.VISIBLE);
				holder.lcnno.setText("Ch. " +  watchlist.get(position).lcn);
				}
				// The start time is passed together with the pattern yyyy-MM-dd'T'HH:mm:ss to the
				// shared date helper, and its result is shown.
				holder.timeTxt.setText(WellaRiaConstant.standardDateFormat(watchlist.get(position).starttime,
								"yyyy-MM-dd'T'HH:mm:ss"));
				// The channel name is prefixed, so a channel shown as "Sports" reads "on Sports".
				holder.ChennelNameTxt.setText("on "
						+ watchlist.get(position).channeldisplayname);

				// Each flag shows its icon only for the exact string "1"; null or any other value
				// hides it. Setting GONE explicitly matters because a recycled row still has the
				// visibility of the programme it showed before.
				if ("1".equals(watchlist.get(position).isfavorite)) {
					holder.is_fav.setVisibility(View.VISIBLE);
				} else {
					holder.is_fav.setVisibility(View.GONE);
				}

				if ("1".equals(watchlist.get(position).isreminder)) {
					holder.is_reminder.setVisibility(View.VISIBLE);
				} else {
					holder.is_reminder.setVisibility(View.GONE);
				}

				if ("1".equals(watchlist.get(position).isrecommended)) {
					holder.is_recommended.setVisibility(View.VISIBLE);
				} else {
					holder.is_recommended.setVisibility(View.GONE);
				}

				// Each image view is tagged with the URL it is about to show.
				holder.iconImage
						.setTag(watchlist.get(position).imagefilepath);
				holder.channelLogo
						.setTag(watchlist.get(position).logofileurl);

				// StubID is shared static state; here it is set to the programme value before the
				// programme image load and switched to the channel value before the logo load, so
				// keep each assignment next to its call.
				WellaRiaConstant.StubID = WellaRiaConstant.ProgramStubID;
				WellaRiaConstant.imageLoader.displayImage(
						(String) watchlist.get(position).imagefilepath,
						holder.iconImage,
						WellaRiaConstant.CreateDisplayInstance.options,
						WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
				// A new fade and slide set is attached to the programme image each time the row is
				// bound.
				holder.iconImage.setAnimation(getglowanimation());
				WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
				WellaRiaConstant.imageLoader.displayImage(
						(String) watchlist.get(position).logofileurl,
						holder.channelLogo,
						WellaRiaConstant.CreateDisplayInstance.options,
						WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (click == 1) {
			final ViewHolder holder;
			if (convertView == null) {
				// Channel mode uses the fav_item layout and fills only the now and next fields of
				// the holder.
				vi = inflater.inflate(R.layout.fav_item, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) vi
						.findViewById(R.id.channelNameTxt);
				holder.iconImage = (ImageView) vi
						.findViewById(R.id.channelIconImage);
				holder.prognow = (TextView) vi.findViewById(R.id.channelNow);
				holder.prognext = (TextView) vi.findViewById(R.id.channelNext);
				holder.favprognow = (TextView) vi.findViewById(R.id.favNowprog);
				holder.favprognext = (TextView) vi.findViewById(R.id.favNextprog);
				vi.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {

				holder.nameText.setText(list.get(position).getName());
				// Labels get two spaces and a colon, so a label of "Now" shows as "Now  :".
				holder.prognow.setText(list.get(position).getProgNow() + "  " + ":");
				holder.prognext.setText(list.get(position).getProgNext() + "  " + ":");
				holder.favprognow.setText(list.get(position).getFavPrognow());
				holder.favprognext.setText(list.get(position).getFavPrognext());
				holder.iconImage.setTag(list.get(position).getImageUrl());

				// Only the channel logo is loaded in this mode, so only the channel stub value is
				// set.
				WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
				WellaRiaConstant.imageLoader.displayImage(
						(String) list.get(position).getImageUrl(),
						holder.iconImage,
						WellaRiaConstant.CreateDisplayInstance.options,
						WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return vi;
	}

	/**
	 * Builds a set that shares one interpolator: a fade from transparent to opaque over 400 ms and
	 * a translation over 500 ms, both starting together.
	 */
	private AnimationSet getglowanimation() {
		AnimationSet s = new AnimationSet(true);
		Animation a = new AlphaAnimation(0.00f, 1.00f);
		a.setDuration(400);
		s.addAnimation(a);
		a = new TranslateAnimation(-1, 0.0f,
				-1, 0.0f, -1,
				1.0f, -1, 0.0f);
		a.setDuration(500);
		s.addAnimation(a);
		return s;
	}

	/**
	 * Same 400 ms fade, paired with a 500 ms slide from one view height below its place, measured
	 * relative to the view itself, up to its resting position.
	 */
	private AnimationSet getlowerupanimation() {
		AnimationSet s = new AnimationSet(true);
		Animation a = new AlphaAnimation(0.00f, 1.00f);
		a.setDuration(400);
		s.addAnimation(a);
		a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		a.setDuration(500);
		s.addAnimation(a);
		return s;
	}

	/**
	 * One holder type serves both layouts; the fields of the other mode stay null.
	 */
	public static class ViewHolder {
		public ImageView iconImage;
		public ImageView channelLogo;
		public TextView nameText;
		public TextView genreTxt;
		public TextView languageTxt;
		public TextView timeTxt;
		public TextView lcnno;
		public TextView ChennelNameTxt;
		public ImageView is_fav;
		public ImageView is_reminder;
		public ImageView is_recommended;
		public TextView prognow;
		public TextView prognext;
		public TextView favprognow;
		public TextView favprognext;
	}
}
