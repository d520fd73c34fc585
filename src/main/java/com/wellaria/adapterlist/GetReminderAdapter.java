/*
 * Shows reminders as rows with a programme image, details and a check box. Each
 * GetReminder_ListFields entry supplies the texts and the image URL, and each row's views are
 * cached in a ViewHolder stored as the view tag. Clicking the box writes "true" or "false" into
 * the entry. Every bind restores the box from that value, so the marks survive scrolling and can
 * be read back from the same list by whoever holds it.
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
import com.wellaria.today.GetReminder_ListFields;

import java.util.List;

public class GetReminderAdapter extends BaseAdapter {

	Context context;
	private Activity activity;
	/**
	 * Inflater of this adapter's own Activity.
	 */
	private LayoutInflater inflater = null;
	
	List<GetReminder_ListFields> list;
	
	public String[] chennelLogoImg;

	/**
	 * The list is kept by reference, so marks set through the check boxes are visible to the
	 * caller; the inflater is taken from the activity once.
	 */
	public GetReminderAdapter(Context mContext, List<GetReminder_ListFields> list, Activity a) {

		this.activity = a;
		this.list = list;
		this.context = mContext;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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

		final ViewHolder holder;
		// A null convertView means a new row: inflate reminder_item and cache its views; otherwise
		// the holder is read back from the tag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.reminder_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) vi.findViewById(R.id.nameTxt);
			holder.iconImage = (ImageView) vi.findViewById(R.id.iconImage);
			holder.languageTxt = (TextView) vi.findViewById(R.id.languageTxt);
			holder.timeTxt = (TextView) vi.findViewById(R.id.timeTxtName);
			holder.genreTxt = (TextView) vi.findViewById(R.id.genreTxt);
			holder.ChennelNameTxt = (TextView) vi.findViewById(R.id.ChennelNameTxtNew);
			vi.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is printed, and the row is returned partly bound.
		try 
		{
			holder.nameText.setText(list.get(position).getName());
			holder.languageTxt.setText(list.get(position).getprogLanguage());
			holder.genreTxt.setText(list.get(position).getprogGener());
			// The time is shown exactly as the entry holds it, with no date formatting.
			holder.timeTxt.setText(list.get(position).getprogTime());
			holder.ChennelNameTxt.setText("on "+list.get(position).getprogChannelName());

			holder.iconImage.setTag(list.get(position).getImageUrl());
			
			// Only the programme image is loaded, so StubID is set to the programme value just
			// before the call.
			WellaRiaConstant.StubID=WellaRiaConstant.ProgramStubID;
			WellaRiaConstant.imageLoader.displayImage((String)list.get(position).getImageUrl(),
					holder.iconImage,
					WellaRiaConstant.CreateDisplayInstance.options,
					WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
			
			
			// The check box is looked up from the row on each bind. Its state comes from the
			// stored string: "true" in any letter case checks it, and null or other text leaves it
			// clear.
			final CheckBox plusBtn = (CheckBox) vi.findViewById(R.id.deleteImage);
			plusBtn.setChecked(Boolean.parseBoolean(list.get(position).getCheckBtnStatus()));
			// A fresh listener on each bind captures the current position, so a recycled row marks
			// the entry it now shows. isChecked already holds the toggled state when onClick runs.
			plusBtn.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					if(plusBtn.isChecked())
					{
						list.get(position).setCheckBtnStatus("true");
					System.out.println("vList.get(position)---"+list.get(position).getCheckBtnStatus()+" -"+position);
						
					}
					else
					{
						list.get(position).setCheckBtnStatus("false");
						System.out.println("else vList.get(position)---"+list.get(position).getCheckBtnStatus()+"-"+position);
					}
					
				}

			});
		
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return vi;
	}

	public static class ViewHolder {
		public ImageView iconImage;
		public TextView nameText;
		public TextView genreTxt;
		public TextView languageTxt;
		public TextView timeTxt;
		public TextView ChennelNameTxt;
	}
}
