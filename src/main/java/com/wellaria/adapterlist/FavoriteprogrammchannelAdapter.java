/*
 * Binds one list of ListFields entries to rows in one of two modes chosen at construction:
 * programme rows with a selection check box, or favourite channel rows with now and next
 * programmes. Both modes read the same list, so getCount and getItem ignore the mode. Row views
 * are cached in a ViewHolder kept as the view tag. Check box clicks write "true" or "false" back
 * into the entry, and each bind restores the box from that value, so a selection survives view
 * recycling.
 */
package com.wellaria.adapterlist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.R;
import com.wellaria.today.ImageManagerNew;
import com.wellaria.today.ListFields;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class FavoriteprogrammchannelAdapter extends BaseAdapter {

	Context context;
	private Activity activity;
	/**
	 * Inflater of this adapter's own Activity.
	 */
	private LayoutInflater inflater = null;
	public ImageManagerNew imageManager;
	/**
	 * This is the caller's list object, not a copy, so check box changes written into its entries
	 * are visible to the caller.
	 */
	List<ListFields> list;
	// 0 shows programmes, 1 shows favorite channels
	private int click;

	private String[] progName;
	private String[] progImageUrl;
	private String[] progTime;
	private String[] languageName;
	private String[] genreName;
	private String[] channelName;
	public String[] chennelLogoImg;

	/**
	 * The context is stored; the inflater is taken from the activity once and reused for every
	 * row.
	 */
	public FavoriteprogrammchannelAdapter(Context mContext,
			List<ListFields> list, Activity a, int click) {

		this.activity = a;
		this.list = list;
		this.context = mContext;
		this.click = click;

		inflater = (LayoutInflater) activity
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// Programme mode inflates the item layout; because click is fixed, recycled views always
		// carry this mode's holder.
		if (click == 0) {
			final ViewHolder holder;
			if (convertView == null) {
				vi = inflater.inflate(R.layout.item, null);
				holder = new ViewHolder();

				holder.nameText = (TextView) vi.findViewById(R.id.nameTxt);
				holder.iconImage = (ImageView) vi.findViewById(R.id.iconImage);
				holder.languageTxt = (TextView) vi
						.findViewById(R.id.languageTxt);
				holder.timeTxt = (TextView) vi.findViewById(R.id.timeTxtName);
				holder.genreTxt = (TextView) vi.findViewById(R.id.genreTxt);
				holder.channelLogo = (ImageView) vi
						.findViewById(R.id.chennelLogo);
				holder.channelno = (TextView) vi
						.findViewById(R.id.lcnNumber);
				
				holder.ChennelNameTxt = (TextView) vi
						.findViewById(R.id.ChennelNameTxtNew);
				vi.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {

				holder.nameText.setText(list.get(position)
						.getName());
				holder.languageTxt
						.setText(list.get(position)
								.getprogLanguage());
				holder.genreTxt.setText(list.get(position).getprogGener());
				// A null lcn or "0" hides the number; "12" shows as "Ch. 12".
				if(list.get(position).getlcnno() == null || list.get(position).getlcnno().equalsIgnoreCase("0")){
					
					holder.channelno.setVisibility(View.GONE);
					
				}else{
					
				holder.channelno.setVisibility(View.VISIBLE);
				holder.channelno.setText("Ch. " + list.get(position).getlcnno());
				}
				
				// The programme time is passed with the pattern yyyy-MM-dd'T'HH:mm:ss to the
				// shared date helper.
				holder.timeTxt.setText(WellaRiaConstant.standardDateFormat(
						(String) list.get(position).getprogTime(),
						"yyyy-MM-dd'T'HH:mm:ss"));
				holder.ChennelNameTxt.setText("on "
						+ list.get(position).getprogChannel());

				// The check box is not cached in the holder; it is looked up from the row on every
				// bind.
				final CheckBox plusBtn = (CheckBox) vi
						.findViewById(R.id.chennelAdd);
				// The stored status is a string: "true" in any letter case checks the box, while
				// null or any other text leaves it unchecked.
				plusBtn.setChecked(Boolean.parseBoolean(list.get(position)
						.getCheckBtnStatus()));
				// A fresh listener replaces the old one on every bind and captures this bind's
				// position, so a recycled row updates the entry it now shows.
				plusBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A CheckBox toggles itself before its click listener runs, so isChecked
						// already gives the new state here.
						if (plusBtn.isChecked()) {
							list.get(position).setCheckBtnStatus("true");
							System.out
									.println("vList.get(position)"
											+ list.get(position)
													.getCheckBtnStatus());

						} else {
							list.get(position).setCheckBtnStatus("false");
							System.out
									.println("else vList.get(position)"
											+ list.get(position)
													.getCheckBtnStatus());
						}

					}

				});

				holder.iconImage
						.setTag(list.get(position)
								.getImageUrl());
				holder.channelLogo.setTag(list.get(position)
						.getprogChannelUrl());

				// StubID is switched to the programme value before the programme image and to the
				// channel value before the logo; keep each assignment paired with its load.
				WellaRiaConstant.StubID = WellaRiaConstant.ProgramStubID;
				WellaRiaConstant.imageLoader.displayImage(
						(String) list.get(position).getImageUrl(),
						holder.iconImage,
						WellaRiaConstant.CreateDisplayInstance.options,
						WellaRiaConstant.CreateDisplayInstance.animateFirstListener);

				WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
				WellaRiaConstant.imageLoader.displayImage(
						(String) list.get(position).getprogChannelUrl(),
						holder.channelLogo,
						WellaRiaConstant.CreateDisplayInstance.options,
						WellaRiaConstant.CreateDisplayInstance.animateFirstListener);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (click == 1) {

			// Channel mode reuses the fav_item layout and also caches the lcn view it contains.
			final ViewHolder holder;
			if (convertView == null) {
				vi = inflater.inflate(R.layout.fav_item, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) vi
						.findViewById(R.id.channelNameTxt);
				holder.iconImage = (ImageView) vi
						.findViewById(R.id.channelIconImage);
				
				holder.favchannelno = (TextView) vi
						.findViewById(R.id.lcnNumber);
				holder.prognow = (TextView) vi.findViewById(R.id.channelNow);
				holder.prognext = (TextView) vi.findViewById(R.id.channelNext);
				holder.favprognow = (TextView) vi.findViewById(R.id.favNowprog);
				holder.favprognext = (TextView) vi.findViewById(R.id.favNextprog);
				vi.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.nameText.setText(list.get(position).getName());
			// An lcn of "0" hides the number; "7" shows as "Ch. 7".
			if(list.get(position).getfavChannellcn().equalsIgnoreCase("0")){
				
				holder.favchannelno.setVisibility(View.GONE);
				
			}else{
				
			holder.favchannelno.setVisibility(View.VISIBLE);
			holder.favchannelno.setText("Ch. " + list.get(position).getfavChannellcn());
			}
			
			// Labels get two spaces and a colon, so "Next" shows as "Next  :".
			holder.prognow.setText(list.get(position).getProgNow()
					+ "  " + ":");
			holder.prognext.setText(list.get(position).getProgNext()
					+ "  " + ":");
			try {
				// A space is appended before decoding: null becomes "null ", and "News+Hour" shows
				// as "News Hour ". A malformed %-escape throws IllegalArgumentException, and the
				// text is then shown undecoded. UTF-8 is always supported, so the encoding
				// exception does not occur.
				holder.favprognow.setText(URLDecoder.decode(list.get(position).getFavPrognow() + " ", "UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (IllegalArgumentException e1) {
				holder.favprognow.setText(list.get(position).getFavPrognow() + " ");
			}

			try {
				// Same decoding as the line above, with the same fallback to the raw text plus a
				// space.
				holder.favprognext.setText(URLDecoder.decode(list.get(position).getFavPrognext() + " ", "UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (IllegalArgumentException e1) {
				holder.favprognext.setText(list.get(position).getFavPrognext() + " ");
			}
			
			// Only the channel image is loaded in this mode, under the channel stub value.
			try {
				holder.iconImage.setTag(list.get(position)
						.getImageUrl());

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

	public static class ViewHolder {
		public ImageView iconImage;
		public ImageView channelLogo;
		public TextView nameText;
		public TextView genreTxt;
		public TextView languageTxt;
		public TextView timeTxt;
		public TextView ChennelNameTxt;
		public TextView channelno;
		public TextView favchannelno;
		public TextView prognow;
		public TextView prognext;
		public TextView favprognow;
		public TextView favprognext;
	}
}
