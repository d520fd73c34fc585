/*
 * getView recycles row views through a ViewHolder kept in each view's tag, sets the title and
 * loads the program image through WellaRiaConstant.imageLoader. One of the ids written on tap,
 * EXCLUSIVEIDEXTRAPARAMATER, is the value ExclusiveImages sends in its SOAP request.
 */
package com.wellaria.exclusive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.R;
import com.wellaria.today.ImageManagerNew;

/**
 * Binds an ExclusiveUserDataList to rows of R.layout.video_item. Tapping a row stores its ids in
 * WellaRiaConstant and opens ExclusiveGetProgramDetails.
 */
public class ExclusiveListAdapter extends BaseAdapter {

	Context context;
	Bundle bundle;
	ExclusiveUserDataList vList;
	int listsize;
	private Activity activity;
	private LayoutInflater inflater;
	String VideoType ;

	public ImageManagerNew imageManager;

	public static String[] sort_Catagory_ID, sort_Catagory_Name;
	public static int sort_Array_Pos[];
	
	public ExclusiveListAdapter(Context _context, ExclusiveUserDataList _vList,
									Activity _activity) {
		context = _context;
		activity = _activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater = (LayoutInflater) activity
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// _vList must not be null, since its size is read here.
		System.out.println("list===" + _vList.size());
		vList = _vList;

		
	}

	public int getCount() {

		return vList.size();

	}

	public Object getItem(int position) {
		return vList.get(position);
	}

	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift if the list changes.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A row is inflated only when there is none to recycle; a recycled row already carries its
		// ViewHolder, so findViewById runs once per row view.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.video_item, null);

			holder = new ViewHolder();

			holder.nameText = (TextView) convertView.findViewById(R.id.nameTxt);
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.iconImage);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// Any failure while binding is logged and the row is returned as it is, possibly still
		// showing data from its earlier position.
		try {

			holder.nameText.setText(vList.get(position).getTITLE());
			
			holder.iconImage.setTag(vList.get(position).getPRGIMAGE());
			WellaRiaConstant.imageLoader.displayImage(vList.get(position).getPRGIMAGE(), holder.iconImage, WellaRiaConstant.CreateDisplayInstance.options, WellaRiaConstant.CreateDisplayInstance.animateFirstListener);

			RelativeLayout selectedTabLayout = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout01);

			// A new listener is set on every bind so a recycled row opens the item at its current
			// position. FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity, such as
			// an application context.
			selectedTabLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					{
						
						System.out.println("else vList.Title(position)"+vList.get(position).getTITLE());
						System.out.println("else vList.programImage(position)"+vList.get(position).getPRGIMAGE());
						System.out.println("else vList.getSCHEDULEDID(position)"+vList.get(position).getSCHEDULEDID());
						System.out.println("else vList.getPROTOTYPE"+vList.get(position).getPROTOTYPE());
						System.out.println("else vList.getEXCLUSIVEID(position)"+vList.get(position).getEXCLUSIVEID());
						System.out.println("else vList.getOnclickcheck(position)"+vList.get(position).getOnclickcheck());
						
						WellaRiaConstant.EXPLORE_SCHEDULE_ID = vList.get(position).getSCHEDULEDID();
						WellaRiaConstant.EXCLUSIVEIDEXTRAPARAMATER = vList.get(position).getEXCLUSIVEID();
						
						Intent intent = new Intent(context,ExclusiveGetProgramDetails.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;

	}

	private class ViewHolder {

		public TextView nameText, nodata;
		public ImageView iconImage;

	}

}
