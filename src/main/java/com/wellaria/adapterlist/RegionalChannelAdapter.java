/*
 * Fills popular_item rows from parallel string arrays, one array per column, where index i of
 * every array describes the same channel. The row count is the length of the name array, so each
 * other array must be at least that long. getView inflates a row once, caches its views in a
 * ViewHolder on the view's tag, and reuses it for recycled rows. It then sets the channel number,
 * name, now and next programme, and logo.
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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RegionalChannelAdapter extends BaseAdapter {
	
	/**
	 * Logo URLs, one per row, passed to the shared image loader.
	 */
	private String[] data;
	private String[] isFav;
	private String[] name;
	private String[] nowprogname;
	private String[] nowprogtime;
	private String[] nextprogname;
	private String[] nextprogtime;
	private String[] lcn;
    private Activity activity;
    private LayoutInflater inflater = null;
    
    public RegionalChannelAdapter(Activity activity, String[] data, String[] name,String[] IsFav, String[] Channelnowprogname, String[] Channelnowprogtime, 
    								String[] Channelnextprogname, String[] Channelnextprogtime, String[] Lcn) {
        this.activity = activity;
        this.data = data;
        this.name = name;
        this.isFav = IsFav;
        this.nowprogname = Channelnowprogname;
        this.nowprogtime = Channelnowprogtime;
        this.nextprogname = Channelnextprogname;
        this.nextprogtime = Channelnextprogtime;
        this.lcn = Lcn;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public int getCount() {
        return name.length;
    }
    
    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a row's data.
        return position;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public static class ViewHolder{
        public TextView ChennelNameTxt,nameText, timeTxt,genreTxt,languageTxt,nowprogname,nowprogtime,nextprogname,nextprogtime,lcnno;
        public ImageView Logo, iconImage;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = inflater.inflate(R.layout.popular_item, null);
            holder=new ViewHolder();
            holder.nameText=(TextView)convertView.findViewById(R.id.channelNameTxt);
            holder.iconImage=(ImageView)convertView.findViewById(R.id.channelIconImage);
			holder.lcnno = (TextView)convertView.findViewById(R.id.lcnNumber);
			holder.nowprogtime = (TextView)convertView.findViewById(R.id.channelNow);
			holder.nowprogname = (TextView)convertView.findViewById(R.id.favNowprog);
			holder.nextprogtime = (TextView)convertView.findViewById(R.id.channelNext);
			holder.nextprogname = (TextView)convertView.findViewById(R.id.favNextprog);
            convertView.setTag(holder);
        }else
            holder=(ViewHolder)convertView.getTag();
		// A "0" channel number hides the label with GONE; "7" shows as "Ch. 7".
		if(lcn[position].equalsIgnoreCase("0"))
			holder.lcnno.setVisibility(View.GONE);
		else {
			holder.lcnno.setVisibility(View.VISIBLE);
			holder.lcnno.setText("Ch. "+lcn[position]);
		}
		holder.nameText.setText(name[position]);
		// Times are shown as given with "  :" appended, so "9:00 PM" becomes "9:00 PM  :".
		holder.nowprogtime.setText(nowprogtime[position]+"  "+ ":");
		try {
			// Decoding turns '+' into a space and %XX escapes into UTF-8 characters.
			holder.nowprogname.setText(URLDecoder.decode(nowprogname[position], "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		holder.nextprogtime.setText(nextprogtime[position]+"  "+ ":");
		try {
			holder.nextprogname.setText(URLDecoder.decode(nextprogname[position], "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			holder.iconImage.setTag(data[position]);
			// StubID is shared static state set to the channel value before each load; load
			// failures are only logged.
			WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
			WellaRiaConstant.imageLoader.displayImage(data[position],holder.iconImage,WellaRiaConstant.CreateDisplayInstance.options,WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        // The inflated or recycled view is returned with every shown field rebound.
        return convertView;
    }
}
