/*
 * Binds Programme entries to rows with name, language, genre, time, channel name, programme image,
 * channel logo and a channel number. getView inflates each row once, caches its views in a
 * ViewHolder tag and rebinds the fields on reuse. Both images go through the shared image loader,
 * with the shared StubID switched before each load.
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

public class programNpreamAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater = null;

	public String[] chennelLogoImg;
	Context context;
	List<Programme> list;
	public ImageManagerNew imageManager;

	/**
	 * Holds the eight child views of one row, including ChannelNo for the channel number.
	 */
	static public class ViewHolder {
		public TextView nameText, languageTxt, genreTxt, ChennelNameTxt, timeTxt, ChannelNo;
		public ImageView iconImage, channelLogo;

	}

	public programNpreamAdapter(Context context, List<Programme> list, Activity a) {
		activity = a;
		this.list = list;
		this.context = context;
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
			vi = inflater.inflate(R.layout.program_preams_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) vi.findViewById(R.id.nameTxt);
			holder.iconImage = (ImageView) vi.findViewById(R.id.iconImage);
			holder.languageTxt = (TextView) vi.findViewById(R.id.languageTxt);
			holder.timeTxt = (TextView) vi.findViewById(R.id.timeTxtName);
			holder.genreTxt = (TextView) vi.findViewById(R.id.genreTxt);
			holder.channelLogo = (ImageView) vi.findViewById(R.id.chennelLogo);
			holder.ChannelNo = (TextView) vi.findViewById(R.id.lcnNumber);
			holder.ChennelNameTxt = (TextView) vi.findViewById(R.id.ChennelNameTxtNew);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// Any exception while binding, such as a null entry, is printed. The row is then returned
		// with only the fields set before it.
		try {

			holder.nameText.setText(list.get(position).programmename);
			holder.languageTxt.setText(list.get(position).languagename);
			holder.genreTxt.setText(list.get(position).genre);
			holder.timeTxt.setText(list.get(position).timestring);
			holder.ChennelNameTxt.setText("on " + list.get(position).channelname);

			holder.iconImage.setTag(list.get(position).imagefilepath);

			holder.channelLogo.setTag(list.get(position).logofileurl);
			// StubID is set to ProgramStubID before the programme image load and to ChannnelStubID
			// before the logo load, so each call starts with its own value in place. Keep each
			// assignment directly before its load.
			WellaRiaConstant.StubID = WellaRiaConstant.ProgramStubID;
			WellaRiaConstant.imageLoader.displayImage(list.get(position).imagefilepath, holder.iconImage,
					WellaRiaConstant.CreateDisplayInstance.options,
					WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
			WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
			WellaRiaConstant.imageLoader.displayImage(list.get(position).logofileurl, holder.channelLogo,
					WellaRiaConstant.CreateDisplayInstance.options,
					WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
			// A null or "0" lcn hides the number but keeps its space, as INVISIBLE does. Any other
			// value, such as "105", shows as "Ch. 105". Visibility is set in both branches, so a
			// recycled row does not keep an earlier row's state.
			if (list.get(position).lcn == null || list.get(position).lcn.equalsIgnoreCase("0")) {

				holder.ChannelNo.setVisibility(View.INVISIBLE);
			} else {
				holder.ChannelNo.setVisibility(View.VISIBLE);
				holder.ChannelNo.setText("Ch. " + list.get(position).lcn);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return vi;
	}
}
