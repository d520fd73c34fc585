/*
 * Shows one changeitem row per programme with name, language, genre, start time, logo and a
 * checkbox. Each checkbox state is kept in the row's RegionalSelectLanguageListFields as the
 * string "true" or "false". Rows are inflated once and cached in a ViewHolder on the view's tag.
 * The programme start is compared with the schedule start in
 * WellaRiaConstant.fromdatetimeSchedeule, both parsed as yyyyMMddHHmm, to choose between a
 * midnight label and the programme's own formatted start. tomorrowDayOfMonth supplies the day
 * number behind the Tommorow label.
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
import com.wellaria.today.RegionalSelectLanguageListFields;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RegionalChannelSelectLanguageAdapter extends BaseAdapter {
	
	List<RegionalSelectLanguageListFields> list;
	Context context;
	
	public RegionalChannelSelectLanguageAdapter(Context context, List<RegionalSelectLanguageListFields> list, Activity activity)
 {
		this.activity = activity;
		this.list=list;
		this.context=context;
		
		inflater = (LayoutInflater) this.activity.
		getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    private Activity activity;
    private LayoutInflater inflater = null;

	public static class ViewHolder{
        public TextView nameText, timeTxt,genreTxt,languageTxt,ChennelNameTxt;
        public ImageView iconImage, channelLogo;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if(convertView==null){
        	
            convertView = inflater.inflate(R.layout.changeitem, null);
            holder=new ViewHolder();
            holder.nameText=(TextView)convertView.findViewById(R.id.changeNameTxt);
            holder.iconImage=(ImageView)convertView.findViewById(R.id.changeIconImage);
            holder.languageTxt=(TextView)convertView.findViewById(R.id.changeLanguageTxt);
            holder.timeTxt=(TextView)convertView.findViewById(R.id.changeTimeTxtName);
            holder.genreTxt=(TextView)convertView.findViewById(R.id.changegenreTxt);
            holder.channelLogo=(ImageView)convertView.findViewById(R.id.changeChennelLogo);
            // The logo and second name views are hidden only at inflate time. Nothing shows them
            // again, so recycled rows keep them hidden.
            holder.channelLogo.setVisibility(View.GONE);
            holder.ChennelNameTxt=(TextView)convertView.findViewById(R.id.changeChennelNameTxtNew);
            holder.ChennelNameTxt.setVisibility(View.GONE);
            convertView.setTag(holder);
        }
        else
            holder=(ViewHolder)convertView.getTag();
        
        // Cleared before the try so that, if anything below throws, a recycled row does not keep
        // the previous programme's time.
        holder.timeTxt.setText("");
        try {
        		holder.nameText.setText(URLDecoder.decode(list.get(position).getName(), "UTF-8"));
        		holder.languageTxt.setText(list.get(position).getprogLanguage());
        		holder.genreTxt.setText(list.get(position).getprogGener());
        		// strip separators so the start time reads as yyyyMMddHHmm
        		String newDate = list.get(position).getformatTime().replaceAll("-", "").replaceAll("T", "").replaceAll(":", "").replaceAll(" ", "").substring(0, 12);
	        	// If fewer than 12 characters remain, substring throws. The catch then leaves the
	        	// time text empty, while name, language and genre are already updated.
	        	SimpleDateFormat simpleDate =  new SimpleDateFormat("dd MMMM");
	        	// df reads the digits left by the stripping above. A value shaped
	        	// yyyy-MM-ddTHH:mm:ss becomes 14 digits, and substring keeps the first 12,
	        	// dropping the seconds.
	        	SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
	        	
			     // The schedule start is parsed again on every bind; a value df cannot parse lands
			     // in the catch below.
			     Date startDate = df.parse(WellaRiaConstant.fromdatetimeSchedeule);
			     Date endDate = df.parse(newDate);
			     // a programme that began before the schedule day is shown as starting at midnight of that day
			     if( startDate.getDate() != endDate.getDate())	{
				     // getDate is the day of the month, so the outer test compares only day
				     // numbers: the same day number in different months counts as the same day.
				     // compareTo above zero means the schedule start is later than the programme
				     // start.
				     if (startDate.compareTo(endDate) > 0) {
				    	 // Shows "Today" when the schedule day equals the current day of the month
				    	 // and "Tommorow" when it is tomorrow's day. Otherwise it shows the day and full
				    	 // month name, from "dd MMMM".
				    	 if(startDate.getDate() == new Date().getDate())
				    			 holder.timeTxt.setText("12:00 AM, Today");
				    	 else if(startDate.getDate() == tomorrowDayOfMonth())
				    		 holder.timeTxt.setText("12:00 AM, Tommorow");
				    	 else
				    		 holder.timeTxt.setText("12:00 AM, "+simpleDate.format(startDate));
				         
				    }
				     
				     else{
				    	 // A programme on another day that starts after the schedule start gets
				    	 // its own start time, formatted by GetStarttime from the unstripped
				    	 // string.
				    	 holder.timeTxt.setText(WellaRiaConstant.GetStarttime(list.get(position).getformatTime()));
				    	 
				    	 }
			     }else{
			    	 holder.timeTxt.setText(WellaRiaConstant.GetStarttime(list.get(position).getformatTime()));
			    	 
			    }
        }
        	catch (Exception e) {
			e.printStackTrace();
		}
        // The checkbox is looked up on every bind rather than cached in the holder.
        final CheckBox plusBtn=((CheckBox)convertView.findViewById(R.id.changeChennelAdd));
        // State comes from the model each time. parseBoolean gives true only for "true" in any
        // case, so null or any other text leaves it unchecked.
        plusBtn.setChecked(Boolean.parseBoolean(list.get(position).getCheckBtnStatus()));
        // A new listener replaces the old one on each bind, so a recycled checkbox writes to the
        // row it now shows, not the one it was built for.
        plusBtn.setOnClickListener(new View.OnClickListener() 
        {
        	@Override
			public void onClick(View v) {
				  // By the time onClick runs the checkbox has already toggled, so isChecked is the
				  // new state. Writing it back to the model keeps it when the row is recycled.
				  if (plusBtn.isChecked()) {
					  list.get(position).setCheckBtnStatus("true");
					  System.out.println("vList.get(position)"+list.get(position).getCheckBtnStatus());
	                    } else {
	                    	list.get(position).setCheckBtnStatus("false");
	                    	System.out.println("else vList.get(position)"+list.get(position).getCheckBtnStatus());
	                    }
					  
			}
		                  
        });
        
        try {
			holder.iconImage.setTag(list.get(position).getImageUrl());
			// StubID is shared static state set before each load; load failures are only logged.
			WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
			WellaRiaConstant.imageLoader.displayImage(list.get(position).getImageUrl(),holder.iconImage,WellaRiaConstant.CreateDisplayInstance.options,WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
      
		return convertView;
    }

    private static int tomorrowDayOfMonth() {
        // Adding one day through Calendar rolls over month ends, so on the last day of a month
        // this returns 1.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        return c.get(Calendar.DAY_OF_MONTH);
    }
}
