/*
 * Binds a list of Channel objects to list rows in one of two modes fixed at construction. Mode 0
 * fills a popular_item row with the channel number, name, current and next programme, and logo.
 * Mode 1 fills a samplelist_item row with only the channel's genre. getView inflates a row once,
 * caches its views in a ViewHolder stored as the view's tag, and reuses it when Android hands the
 * row back as convertView. Logos are loaded through the shared image loader in WellaRiaConstant.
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
import com.wellaria.gson.Channel;
import com.wellaria.me.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class PopularChannelAdapterByCategory extends BaseAdapter {
	
	public String[] chennelLogoImg;
	List<Channel> list;
	Context context;
	/**
	 * Row mode, set only by the constructor: 0 for the full channel row, 1 for the genre-only row.
	 * Because it never changes, a recycled view always comes from the same layout, and its tag is
	 * the matching holder.
	 */
	private int click;
	
	public PopularChannelAdapterByCategory(Context context, List<Channel> list, Activity activity,int clickNew)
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
        /**
         * One holder type serves both modes; in mode 1 only nameText is filled.
         */
        public TextView nameText,genreTxt,languageTxt,nowprogname,nowprogtime,nextprogname,nextprogtime,lcn;
        public ImageView iconImage;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View vi=convertView;
        // For any click value other than 0 or 1, neither branch runs and convertView is returned
        // as given.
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
		vi.setTag( holder);
		}else
			holder=(ViewHolder)convertView.getTag();
		
		// An lcn of "0" hides the number with GONE so the row closes up; "12" shows as "Ch. 12".
		// lcn must be non-null.
		if(list.get(position).lcn.equalsIgnoreCase("0"))
			holder.lcn.setVisibility(View.GONE);
		else {
			holder.lcn.setVisibility(View.VISIBLE);
			holder.lcn.setText("Ch. "+list.get(position).lcn);
		}
		holder.nameText.setText(list.get(position).channeldisplayname);
		// Index 0 is shown as now and index 1 as next; without index 1 the next row is blank. A
		// timestring like "9:00 PM, Today" loses its suffix and shows as "9:00 PM  :".
		holder.nowprogtime.setText(list.get(position).programme.get(0).timestring.replaceAll(", Today", "")+"  "+ ":");
		try {
			// Decoding turns '+' into a space and %XX escapes into UTF-8 characters. A title that
			// is not valid encoding is shown as it is.
			holder.nowprogname.setText(URLDecoder.decode(list.get(position).programme.get(0).title, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IllegalArgumentException e1) {
			holder.nowprogname.setText(list.get(position).programme.get(0).title);
		}
		// Index 0 above is read without a check, so every Channel must carry at least one
		// programme; an empty programme list throws IndexOutOfBoundsException out of getView.
		if (list.get(position).programme.size() > 1) {
		holder.nextprogtime.setText(list.get(position).programme.get(1).timestring.replace(", Today", "")+"  "+ ":");
		try {
			holder.nextprogname.setText(URLDecoder.decode(list.get(position).programme.get(1).title, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IllegalArgumentException e1) {
			holder.nextprogname.setText(list.get(position).programme.get(1).title);
		}
		} else {
			// Both next fields are cleared explicitly so a recycled row does not keep the previous
			// channel's next programme.
			holder.nextprogtime.setText("");
			holder.nextprogname.setText("");
		}
		try {
			holder.iconImage.setTag(list.get(position).channellogourl);
			// StubID is shared static state in WellaRiaConstant and is set to the channel value
			// just before each load. Any exception from the load call is only logged.
			WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
			WellaRiaConstant.imageLoader.displayImage(list.get(position).channellogourl,holder.iconImage,WellaRiaConstant.CreateDisplayInstance.options,WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
    }

     if (click == 1) {
	ViewHolder holderNew;
	if(convertView==null){
		 // Mode 1 uses a separate layout with a single text view, and the holder keeps just that
		 // view.
		 vi = inflater.inflate(R.layout.samplelist_item, null);
		holderNew=new ViewHolder();
		holderNew.nameText=(TextView)vi.findViewById(R.id.nameTxt);
		vi.setTag( holderNew);
    }else{
			holderNew=(ViewHolder)vi.getTag();
	}
	// The row text is the channel's genre, not its name.
	holderNew.nameText.setText(list.get(position).channelgenre);
	}
// vi is either the recycled view or the freshly inflated one.
return vi;
}
}
