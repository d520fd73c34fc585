/*
 * Supplies programme tiles to a grid, each showing the programme image, its name, the formatted
 * start time and the channel logo. getView reads WellaRiaConstant.numCol on every call, so a
 * change to it reaches tiles as they are redrawn. One ImageManager built in the constructor loads
 * both images of every tile.
 */
package com.wellaria.adapterlist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Programme;
import com.wellaria.me.R;
import com.wellaria.today.ImageManager;

import java.util.List;

/**
 * Grid adapter for Programme items. Tile size and overlay visibility follow
 * WellaRiaConstant.numCol.
 */
public class ExploreWallAdapterNew extends BaseAdapter {
	private Activity activity;
	/**
	 * Inflater of this adapter's own Activity.
	 */
	private LayoutInflater inflater = null;
	public String[] chennelLogoImg;
	List<Programme> list;
	public ImageManager imageManager;
	Context context;

	public ExploreWallAdapterNew(Context context, List<Programme> list, Activity activity) {
		this.activity = activity;
		this.list = list;
		this.context = context;
		// The inflater comes from activity, while context is used only for the display width.
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageManager = new ImageManager(this.activity.getApplicationContext());
	}

	public int getCount() {
		// Any exception while reading the list, such as a null list, makes the grid report zero
		// tiles.
		try {
			return list.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		final ViewHolder viewholder;

		if (convertView == null) {

			vi = inflater.inflate(R.layout.explore_itemnew, null);
			viewholder = new ViewHolder();
			viewholder.iconImage = (ImageView) vi.findViewById(R.id.iconImage);
			viewholder.txtOverlay = (TextView) vi.findViewById(R.id.txtOverlay);
			viewholder.txtTimeString = (TextView) vi.findViewById(R.id.txtTimeString);
			viewholder.shadowTxt = (RelativeLayout) vi.findViewById(R.id.shadowTxt);
			viewholder.imgChannel = (ImageView) vi.findViewById(R.id.imgChannel);

			vi.setTag(viewholder);
		} else
			viewholder = (ViewHolder) vi.getTag();
		try {

			// Each side is half the display width less one pixel; on a display 1080 px wide that
			// gives 539 x 539.
			if (WellaRiaConstant.numCol.equalsIgnoreCase("2")) {
				RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
						(WellaRiaConstant.getWidthDisp(context) / 2) - 1,
						(WellaRiaConstant.getWidthDisp(context) / 2) - 1);
				viewholder.iconImage.setLayoutParams(lParams);

				viewholder.txtOverlay.setVisibility(View.VISIBLE);
				viewholder.txtTimeString.setVisibility(View.VISIBLE);
				viewholder.shadowTxt.setVisibility(View.VISIBLE);
				viewholder.imgChannel.setVisibility(View.VISIBLE);
			} else if (WellaRiaConstant.numCol.equalsIgnoreCase("4")) {
				// Fixed 85 x 80 dp tiles, converted to pixels by dpToPx.
				RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
						WellaRiaConstant.dpToPx(85),
						WellaRiaConstant.dpToPx(80));
				viewholder.iconImage.setLayoutParams(lParams);
				viewholder.txtOverlay.setVisibility(View.GONE);
				viewholder.txtTimeString.setVisibility(View.GONE);
				viewholder.shadowTxt.setVisibility(View.GONE);
				viewholder.imgChannel.setVisibility(View.GONE);
			} else {
				viewholder.txtOverlay.setVisibility(View.GONE);
				viewholder.txtTimeString.setVisibility(View.GONE);
				viewholder.shadowTxt.setVisibility(View.GONE);
				viewholder.imgChannel.setVisibility(View.GONE);

			}

			viewholder.iconImage.setTag(list.get(position).imagefilepath);

			// StubID is a shared static; it is set to the programme stub before this row's images
			// load.
			WellaRiaConstant.StubID = WellaRiaConstant.ProgramStubID;
			viewholder.txtOverlay.setText(list.get(position).programmename);
			// starttime is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss before formatting.
			viewholder.txtTimeString.setText(WellaRiaConstant.standardDateFormat(
							list.get(position).starttime,
							"yyyy-MM-dd'T'HH:mm:ss"));

			// Both images load even when the overlays and logo are hidden.
			imageManager.displayImage(list.get(position).imagefilepath, activity,
					viewholder.iconImage);
			imageManager.displayImage(list.get(position).logofileurl, activity,
					viewholder.imgChannel);
		} catch (Exception e) {
			// Any failure while binding is logged and the row is returned as far as it was filled.
			System.out.println("Explorewall adapter....error");

			e.printStackTrace();

		}
		return vi;
	}

	public static class ViewHolder {
		public ImageView iconImage;
		public TextView nameText;
		public ImageView imgChannel;
		public TextView txtOverlay;
		RelativeLayout shadowTxt;
		public TextView txtTimeString;
	}
}
