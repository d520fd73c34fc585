/*
 * Binds PopularChannelListFields records to list rows in one of two modes fixed at construction.
 * Mode 0 shows the favourite marker, channel number, name, now and next programme times and
 * titles, and the logo in popular_item. Mode 1 shows only the category name in samplelist_item.
 * Rows are inflated once and their views cached in a ViewHolder kept as the view's tag. Programme
 * times arrive as yyyyMMddHHmm strings and are reformatted to a 12-hour clock, and clearAdapter
 * empties the backing list and has the list view redraw.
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
import com.wellaria.me.R;
import com.wellaria.today.PopularChannelListFields;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PopularChannelAdapterNew extends BaseAdapter {
	
	public String[] chennelLogoImg;
	List<PopularChannelListFields> list;
	Context context;
	/**
	 * Row mode, set only in the constructor, so a recycled view always comes from the layout that
	 * matches its holder.
	 */
	private int click;
	
	public PopularChannelAdapterNew(Context context, List<PopularChannelListFields> list, Activity activity,int clickNew)
 {
		this.activity = activity;
		this.list=list;
		this.context=context;
		this.click=clickNew;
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
        public TextView nameText,genreTxt,languageTxt,nowprogname,nowprogtime,nextprogname,nextprogtime,lcn;
        /**
         * likeImage is only bound in mode 0.
         */
        public ImageView iconImage,likeImage;
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View vi=convertView;
        if (click == 0) {
		ViewHolder holder;
		if(convertView==null){
			vi = inflater.inflate(R.layout.popular_item, null);
		holder=new ViewHolder();
		holder.nameText=(TextView)vi.findViewById(R.id.channelNameTxt);
		holder.iconImage=(ImageView)vi.findViewById(R.id.channelIconImage);
		holder.lcn = (TextView)vi.findViewById(R.id.lcnNumber);
		holder.nowprogtime = (TextView)vi.findViewById(R.id.channelNow);
		holder.nowprogname = (TextView)vi.findViewById(R.id.favNowprog);
		holder.nextprogtime = (TextView)vi.findViewById(R.id.channelNext);
		holder.nextprogname = (TextView)vi.findViewById(R.id.favNextprog);
		holder.likeImage = (ImageView)vi.findViewById(R.id.likeImage);
		vi.setTag( holder);
		}else
			holder=(ViewHolder)convertView.getTag();
		
	// A favourite status of "true" or "1", in any case, shows the marker. Anything else makes it
	// INVISIBLE, which keeps its space so the row layout does not shift.
	if(list.get(position).getisFavStatus().equalsIgnoreCase("true") || list.get(position).getisFavStatus().equalsIgnoreCase("1"))
		holder.likeImage.setVisibility(View.VISIBLE);
	else
		holder.likeImage.setVisibility(View.INVISIBLE);
		if(list.get(position).getlcn().equalsIgnoreCase("0"))
			holder.lcn.setVisibility(View.GONE);
		else {
			holder.lcn.setVisibility(View.VISIBLE);
			holder.lcn.setText("Ch. "+list.get(position).getlcn());
		}
		holder.nameText.setText(list.get(position).getChannelName());
		 // Both formatters are built on each call and use the default locale, so the AM/PM marker
		 // follows the device language. A stored time ending in 1930 becomes "07:30 PM  :".
		 SimpleDateFormat format =new SimpleDateFormat("yyyyMMddHHmm");
		 SimpleDateFormat newformat =new SimpleDateFormat("hh:mm aa");
		Date NewDate = null;
		try {
			NewDate = format.parse(list.get(position).getC_nowprogtime());
			holder.nowprogtime.setText(newformat.format(NewDate)+"  "+ ":");
		} catch (ParseException e2) {
			// On an unparseable time the field is blanked, so a recycled row does not show the
			// previous channel's time.
			holder.nowprogtime.setText("");
			e2.printStackTrace();
		}	
		
		
		try {
			holder.nowprogname.setText(URLDecoder.decode(list.get(position).getC_nowprogname(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IllegalArgumentException e1) {
			// A malformed percent escape makes decode throw IllegalArgumentException, and the raw
			// title is shown instead.
			holder.nowprogname.setText(list.get(position).getC_nowprogname());
		}
		try {
			// NewDate is reused for the next programme; each parse overwrites it.
			NewDate = format.parse(list.get(position).getC_nextprogtime());
			holder.nextprogtime.setText(newformat.format(NewDate)+"  "+ ":");
		} catch (ParseException e2) {
			holder.nextprogtime.setText("");
			e2.printStackTrace();
		}	
		
		try {
			holder.nextprogname.setText(URLDecoder.decode(list.get(position).getC_nextprogname(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IllegalArgumentException e1) {
			holder.nextprogname.setText(list.get(position).getC_nextprogname());
		}
	
		
		
		try {
			holder.iconImage.setTag(list.get(position).getImageUrl());
			WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
			WellaRiaConstant.imageLoader.displayImage(list.get(position).getImageUrl(),holder.iconImage,WellaRiaConstant.CreateDisplayInstance.options,WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
    }

     if (click == 1) {
	ViewHolder holderNew;
	if(convertView==null){
		 vi = inflater.inflate(R.layout.samplelist_item, null);
		holderNew=new ViewHolder();
		holderNew.nameText=(TextView)vi.findViewById(R.id.nameTxt);
		vi.setTag( holderNew);
    }else{
			holderNew=(ViewHolder)vi.getTag();
	}
	// Mode 1 shows the category name rather than the channel name.
	holderNew.nameText.setText(list.get(position).getCategoryName());
	}
return vi;
}
     public void clearAdapter() {
         // This is the same list object handed to the constructor, so the caller's list is emptied
         // too. notifyDataSetChanged then redraws with zero rows.
         list.clear();
         notifyDataSetChanged();
     }
}
