/*
 * Binds ListFields items to rows showing name, language, genre, time, channel, programme image and
 * channel logo, plus a checkbox whose state is written back to the item. The checkbox status lives
 * in each ListFields as a string, so the checked state follows the data rather than the recycled
 * row. Rows are inflated once and cached through a ViewHolder tag. Later calls only rebind.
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

import java.util.List;

public class exclusiveAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater = null;
	private String[] progName,
			channelName,
			progTime, languageName, genreName;

	private String progImageUrl[];
	public String[] chennelLogoImg;
	Context context;
	List<ListFields> list;
	public ImageManagerNew imageManager;

	/**
	 * Holds the cached views of one row. The checkbox is not among them and is looked up on every
	 * bind.
	 */
	static public class ViewHolder {
		public TextView nameText, languageTxt, genreTxt, ChennelNameTxt, timeTxt;
		public ImageView iconImage, channelLogo;
	}

	public exclusiveAdapter(Context context, List<ListFields> list, Activity a) {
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
			vi = inflater.inflate(R.layout.video_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) vi.findViewById(R.id.nameTxt);
			holder.iconImage = (ImageView) vi.findViewById(R.id.iconImage);
			holder.languageTxt = (TextView) vi.findViewById(R.id.languageTxt);
			holder.timeTxt = (TextView) vi.findViewById(R.id.timeTxtName);
			holder.genreTxt = (TextView) vi.findViewById(R.id.genreTxt);
			holder.channelLogo = (ImageView) vi.findViewById(R.id.chennelLogo);
			holder.ChennelNameTxt = (TextView) vi.findViewById(R.id.ChennelNameTxtNew);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// Any failure in binding is printed. The row then keeps only the values set before it, and
		// the rest remains from its previous use.
		try {

			holder.nameText.setText(list.get(position).getName());
			holder.languageTxt.setText(list.get(position).getprogLanguage());
			holder.genreTxt.setText(list.get(position).getprogGener());
			holder.timeTxt.setText(list.get(position).getprogTime());
			holder.ChennelNameTxt.setText("on " + list.get(position).getprogChannel());
			// Each bind replaces the previous listener with a new one that captures the current
			// position. This makes a recycled row's checkbox write to the item now shown in it.
			final CheckBox plusBtn = (CheckBox) vi.findViewById(R.id.chennelAdd);
			// parseBoolean gives true only for "true" in any letter case, so a null or other
			// status shows the box unchecked.
			plusBtn.setChecked(Boolean.parseBoolean(list.get(position).getCheckBtnStatus()));
			plusBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// By the time onClick runs, the checkbox has already toggled, so isChecked is
					// the new state. It is stored on the item as "true" or "false".
					if (plusBtn.isChecked()) {

						list.get(position).setCheckBtnStatus("true");
						System.out.println("vList.get(position)" + list.get(position).getCheckBtnStatus());
						System.out.println("already check make it uncheck");

					} else {
						list.get(position).setCheckBtnStatus("false");
						System.out.println("else vList.get(position)" + list.get(position).getCheckBtnStatus());
						System.out.println("already check make it uncheck");
					}

				}
			});
			holder.iconImage.setTag(list.get(position).getImageUrl());
			holder.channelLogo.setTag(list.get(position).getprogChannelUrl());

			WellaRiaConstant.imageLoader.displayImage(list.get(position).getImageUrl(), holder.iconImage,
					WellaRiaConstant.CreateDisplayInstance.options,
					WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
			WellaRiaConstant.imageLoader.displayImage(list.get(position).getprogChannelUrl(), holder.channelLogo,
					WellaRiaConstant.CreateDisplayInstance.options,
					WellaRiaConstant.CreateDisplayInstance.animateFirstListener);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return vi;
	}
}
