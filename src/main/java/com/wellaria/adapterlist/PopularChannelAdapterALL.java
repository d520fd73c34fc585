/*
 * Feeds a list view either with channel genre names or with channels, chosen by click at
 * construction. With click 0, rows come from categorylist and show one genre name in
 * samplelist_item. Otherwise, rows come from list and show the name, number, logo, and the first
 * two programmes as "now" and "next" in popular_item. Every adapter method branches on the same
 * click value. The host is typed as TvListingAll rather than a plain Context.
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
import com.wellaria.gson.ChannelGenreListforHeadendRoot;
import com.wellaria.me.R;
import com.wellaria.today.TvListingAll;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PopularChannelAdapterALL extends BaseAdapter {
    private Activity activity;
    public String[] chennelLogoImg;
    List<Channel> list;
    private LayoutInflater inflater=null;
    /**
     * Only stored by the constructor; no shown method reads it.
     */
    TvListingAll context;
    /**
     * Fixed in the constructor, so all rows share one layout and a recycled row always carries the
     * matching holder fields.
     */
    private int click;
    ChannelGenreListforHeadendRoot categorylist;

    public PopularChannelAdapterALL(TvListingAll context,List<Channel> list,ChannelGenreListforHeadendRoot categorylist, Activity a,int click) {
        activity = a;
        this.list=list;
        this.context=context;
        this.click=click;
        this.categorylist=categorylist;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        }
    @Override
    public int getCount() {
        // Genre mode has no null check: categorylist and its nested lists must be non-null before
        // the list view first asks for the count.
        if(click==0)
        {
        	
        return categorylist.channelgenrelistforheadend.channelgenres.size();  
        }else
        {
        	return list.size(); 
        }
       }
 
    @Override
    public Object getItem(int i) {
        if(click==0)
        {
        	
        return categorylist.channelgenrelistforheadend.channelgenres.get(i);
        }else
        {
        	return list.get(i); 
        }
    }
 
   @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }
    
    /**
     * Genre rows use only nameText; channel rows use every field except languageTxt and genreTxt.
     */
    public static class ViewHolder{

     public TextView nameText;
     public ImageView iconImage;
     public TextView languageTxt;
     public TextView nowprogtime;
     public TextView genreTxt;
     public ImageView likeImage;
     public TextView lcn;
     public TextView nowprogname;
     public TextView nextprogtime;
     public TextView nextprogname;


    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        ViewHolder holder;
        
        // click != 0 and click == 0 split every call, so exactly one branch builds the row.
        if(click!=0)
        {
        	 if(convertView==null){
                 
               	vi = inflater.inflate(com.wellaria.me.R.layout.popular_item, null);
               	holder=new ViewHolder();
               	holder.nameText=(TextView)vi.findViewById(R.id.channelNameTxt);
                   holder.iconImage=(ImageView)vi.findViewById(R.id.channelIconImage);
                   holder.lcn=(TextView)vi.findViewById(R.id.lcnNumber);
                   holder.nowprogtime=(TextView)vi.findViewById(R.id.channelNow);
                   holder.nowprogname=(TextView)vi.findViewById(R.id.favNowprog);
                   holder.nextprogtime=(TextView)vi.findViewById(R.id.channelNext);
                   holder.nextprogname=(TextView)vi.findViewById(R.id.favNextprog);
                   holder.likeImage=(ImageView)vi.findViewById(R.id.likeImage);
               	vi.setTag(holder);
               
           }else{
           	holder=(ViewHolder)vi.getTag();
           }
        // click 1 hides the like image for every row. Other nonzero values show it when isfav is
        // "1" or "true" in any case, and INVISIBLE keeps its space.
        if(click==1)
        {
        	holder.likeImage.setVisibility(View.INVISIBLE);
        }
        else
        {
        	if(list.get(position).isfav.equalsIgnoreCase("1")||list.get(position).isfav.equalsIgnoreCase("true"))
        	{
        		holder.likeImage.setVisibility(View.VISIBLE);	
        	}
        	else
        	{ 
        		holder.likeImage.setVisibility(View.INVISIBLE);	
        	}
        }
        // A lcn of "0" hides the number with GONE; any other value shows as "Ch. " followed by the
        // value.
        if(list.get(position).lcn.equalsIgnoreCase("0"))
        {
        holder.lcn.setVisibility(View.GONE);
        }
        else
        {
        	 holder.lcn.setVisibility(View.VISIBLE);
        	 holder.lcn.setText("Ch. "+list.get(position).lcn);
        }
        holder.nameText.setText(list.get(position).channeldisplayname);
        // The start is parsed as yyyyMMddHHmm and shown as a 12-hour time, so "...1930" becomes
        // "07:30 PM  :" in an English locale.
        SimpleDateFormat FORMATOR = new SimpleDateFormat("yyyyMMddHHmm");
		SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa");
		try {
			// Entry 0 fills the "now" views and entry 1 the "next" views. A missing entry is
			// caught with IndexOutOfBoundsException and its views are cleared.
			Date serverDate = FORMATOR.parse(list.get(position).programme.get(0).start);
			holder.nowprogtime.setText(timeFormat.format(serverDate)+"  :");
		} catch (ParseException | IndexOutOfBoundsException e) {
			holder.nowprogtime.setText("");
			e.printStackTrace();
		}
		try {
			// The title is decoded before the entities are replaced, with &amp; last, so
			// "Tom+%26amp%3B+Jerry" becomes "Tom & Jerry" and "&amp;apos;" ends as "&apos;".
			holder.nowprogname.setText(URLDecoder.decode(list.get(position).programme.get(0).title, "UTF-8").replaceAll("&apos;", "'").replaceAll("&amp;", "&"));
		} catch (UnsupportedEncodingException | IndexOutOfBoundsException e) {
			holder.nowprogname.setText("");
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			// A malformed escape, such as a trailing "%", makes URLDecoder throw
			// IllegalArgumentException, so the undecoded title is shown as it is.
			holder.nowprogname.setText(list.get(position).programme.get(0).title);
		}
		try {
			// The "next" views repeat the "now" steps on entry 1, so a channel with one programme
			// shows empty next views.
			Date serverDate = FORMATOR.parse(list.get(position).programme.get(1).start);
			holder.nextprogtime.setText(timeFormat.format(serverDate)+"  :");
		} catch (ParseException | IndexOutOfBoundsException e) {
			holder.nextprogtime.setText("");
			e.printStackTrace();
		}
		try {
			holder.nextprogname.setText(URLDecoder.decode(list.get(position).programme.get(1).title, "UTF-8").replaceAll("&apos;", "'").replaceAll("&amp;", "&"));
		} catch (UnsupportedEncodingException | IndexOutOfBoundsException e) {
			holder.nextprogname.setText("");
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			holder.nextprogname.setText(list.get(position).programme.get(1).title);
		}
		try
    		{
    			// The logo URL goes into the tag, and StubID is set to ChannnelStubID right before
    			// the load request; failures are only printed.
    			holder.iconImage.setTag(list.get(position).channellogourl);
    			WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
    			WellaRiaConstant.imageLoader.displayImage(list.get(position).channellogourl, holder.iconImage, WellaRiaConstant.CreateDisplayInstance.options, WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
    		} catch (Exception e) {
    		e.printStackTrace();
    		}
        }
        if(click==0)
        {
        	 // In genre mode a new row gets samplelist_item and a holder with only nameText
        	 // filled.
        	 if(convertView==null){
                 
                	vi = inflater.inflate(com.wellaria.me.R.layout.samplelist_item, null);
                	holder=new ViewHolder();
                	holder.nameText=(TextView)vi.findViewById(R.id.nameTxt);
                	vi.setTag(holder);
                
            }else{
            	holder=(ViewHolder)vi.getTag();
            }
        	 
        	 // Writes the genre name at this position; a null categorylist would throw here, as it
        	 // already does in getCount.
        	 holder.nameText.setText(categorylist.channelgenrelistforheadend.channelgenres.get(position).channelgenre);
        }
        
        
        return vi;
    
    }
}
