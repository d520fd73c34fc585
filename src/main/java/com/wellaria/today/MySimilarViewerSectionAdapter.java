/*
 * Feeds a two-section header list on a channel screen: section 0 holds the similar channels and
 * section 1 the channels viewers also liked, with each row built from a Channel and its current
 * and next programme. numberOfRows records whether each source list is empty in isSimilar and
 * isViewrs. getSectionHeaderView reads those flags to hide a header or show its text, so headers
 * follow the sizes seen by the last row count. getRowView and onRowItemClick both point the shared
 * list field at the section's source list before indexing it. A row click logs the choice through
 * ClickStreamApiAsyncTask, then hands the channel to SummaryChannel through static fields.
 */
package com.wellaria.today;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.applidium.headerlistview.SectionAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.events.ClickStreamApiAsyncTask;
import com.wellaria.gson.Channel;
import com.wellaria.me.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MySimilarViewerSectionAdapter extends SectionAdapter {
  private List<Channel> similarChannelsList;
  private List<Channel> viewrsChannelsList;
   private LayoutInflater inflater = null;
   public String[] chennelLogoImg;
   private FragmentActivity activity; 
   Context context;
   private boolean isSimilar;
   private boolean isViewrs;
   /**
    * Points at whichever source list getRowView or onRowItemClick last selected; the assignment
    * copies the reference, not the list, so updateList empties that source list itself.
    */
   List<com.wellaria.gson.Channel> list;
   
  /**
   * Keeps the caller's two lists by reference, so later changes to them show in rows built
   * afterwards; the activity also serves as the Context and supplies the inflater.
   */
  public MySimilarViewerSectionAdapter(FragmentActivity a, List<Channel> similar_List,List<Channel> viewers_List ) {
    activity = a;
    context=a;
    this.similarChannelsList=similar_List;
    this.viewrsChannelsList=viewers_List;
    inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  /**
   * Holds a row's child views in the row's tag so a recycled row can skip findViewById.
   */
  public static class ViewHolder {
    public TextView nameText;
    public ImageView iconImage;
    public TextView languageTxt;
    public TextView genreTxt;
    public TextView lcn;
    public TextView nowprogname;
    public TextView nextprogname;
    public TextView nowprogtime;
    public TextView nextprogtime;
    public ImageView likeImage;
  }
 
  /**
   * Returns no model object; clicks are resolved in onRowItemClick by section and row against the
   * source lists instead.
   */
  @Override
  public Object getRowItem(int section, int row) {
    return null;
  }

  /**
   * Besides returning the count, records whether each list has entries, because the header views
   * depend on these flags; any section other than 0 or 1 has no rows.
   */
  @Override
  public int numberOfRows(int section) {
	  if (section == 0)
	  	    {  if (similarChannelsList.size()<=0){
	  	             	 isSimilar=false;
	  		   }
	  	        else{
	  	        	isSimilar=true;
	  	        }
	  	    	return similarChannelsList.size();
	  	    }
	  	    else if (section == 1) {
	  	    	 if (viewrsChannelsList.size()<=0){
	  	             	 isViewrs=false;
	  		   }
	  	        else{
	  	        	isViewrs=true;
	  	        }
	  	    	return viewrsChannelsList.size();
	  	    
	  	    }
	  	    
	  	    else return 0;
	  
	  
  }

  @Override
  public View getRowView(int section, final int row, View convertView, ViewGroup parent) {
	  

      
	       // The source list for this section is chosen before any list.get(row) below, because
	       // row indexes count from zero within each section.
	       if(section==0) {
	    	  list=similarChannelsList;
	       }else if(section==1){
	    	   list=viewrsChannelsList;
	       }
    
      View vi = convertView;
      final ViewHolder holder;
      // A new row is inflated and its views are stored in a ViewHolder tag; a recycled row reuses
      // that holder, so the fields below are set on each call to replace values from the row shown
      // before.
      if (convertView == null) {
        vi = inflater.inflate(R.layout.popular_item, null);

        holder = new ViewHolder();
        holder.nameText = (TextView) vi.findViewById(R.id.channelNameTxt);
        holder.iconImage = (ImageView) vi.findViewById(R.id.channelIconImage);
        holder.lcn = (TextView) vi.findViewById(R.id.lcnNumber);
        holder.nowprogtime = (TextView) vi.findViewById(R.id.channelNow);
        holder.nowprogname = (TextView) vi.findViewById(R.id.favNowprog);
        holder.nextprogtime = (TextView) vi.findViewById(R.id.channelNext);
        holder.nextprogname = (TextView) vi.findViewById(R.id.favNextprog);
        holder.likeImage = (ImageView) vi.findViewById(R.id.likeImage);
        vi.setTag(holder);
      } else {
        holder = (ViewHolder) vi.getTag();
      }

      // The favourite heart shows for an isfav of "1" or "true" in any letter case, such as
      // "TRUE"; any other value hides it but keeps its space, since it is INVISIBLE and not GONE.
      if (list.get(row).isfav.equalsIgnoreCase("1") || list.get(row).isfav.equalsIgnoreCase("true")) {
          holder.likeImage.setVisibility(View.VISIBLE);
        } else {
          holder.likeImage.setVisibility(View.INVISIBLE);
        }
      // An lcn of "0" removes the channel number from the layout; otherwise an lcn of "12" shows
      // as "Ch. 12".
      if (list.get(row).lcn.equalsIgnoreCase("0")) {
        holder.lcn.setVisibility(View.GONE);
      } else {
    	  holder.lcn.setVisibility(View.VISIBLE);
    	  holder.lcn.setText("Ch. "+list.get(row).lcn);
      }
      
      holder.nameText.setText(list.get(row).channeldisplayname);
	  
      try{
    	
    	  // Both fallback values give black text; a null similarchannelfallback throws, is caught
    	  // and printed, and the text colour stays as it was.
    	  if(list.get(row).similarchannelfallback.equals("1")) 
	    	  holder.nameText.setTextColor(Color.parseColor("#000000"));
		  
    	     
	      
	       else if(list.get(row).similarchannelfallback.equals("0"))
		  holder.nameText.setTextColor(Color.parseColor("#000000"));
      
      }catch(Exception e){
      	e.printStackTrace();
      }
      
  

      
      
  SimpleDateFormat sdf1,timeFormat;
  // Start times arrive as digits in year, month, day, hour, minute order and are shown in 12-hour
  // form; a start whose hour and minute digits are 1930 shows as "07:30 PM  :".
  sdf1= new SimpleDateFormat("yyyyMMddHHmm");
  timeFormat = new SimpleDateFormat("hh:mm aa");
      
      try {
          // Entry 0 of programme is the current show and entry 1 is the next. Without entry 1 the
          // next row is blank; on a parse error the time is cleared.
          Date date = sdf1.parse(list.get(row).programme.get(0).start);
          holder.nowprogtime.setText(timeFormat.format(date)+"  :");                
      } catch (ParseException e) {
          holder.nowprogtime.setText("");
          e.printStackTrace();
      }
      try {
		// URL-decodes the title, so "%20" and "+" both become spaces; a malformed escape makes
		// decode throw IllegalArgumentException, and the raw title is shown instead.
		holder.nowprogname.setText(URLDecoder.decode(list.get(row).programme.get(0).title,"UTF-8"));
      } catch (UnsupportedEncodingException e3) {
		e3.printStackTrace();
      } catch (IllegalArgumentException e3) {
		holder.nowprogname.setText(list.get(row).programme.get(0).title);
      }
      
      
      if (list.get(row).programme.size() > 1) {
      try {
          Date date1 = sdf1.parse(list.get(row).programme.get(1).start);
          holder.nextprogtime.setText(timeFormat.format(date1)+"  :");                
      } catch (ParseException e) {
          holder.nextprogtime.setText("");
          e.printStackTrace();
      }
      try {
		// Uses the same decoding and the same raw-title fallback as the current programme.
		holder.nextprogname.setText(URLDecoder.decode(list.get(row).programme.get(1).title,"UTF-8"));
      } catch (UnsupportedEncodingException e3) {
		e3.printStackTrace();
      } catch (IllegalArgumentException e3) {
		holder.nextprogname.setText(list.get(row).programme.get(1).title);
      }
      } else {
          holder.nextprogtime.setText("");
          holder.nextprogname.setText("");
      }

      try {

    	  // The logo URL is also stored as the image view's tag before the load; StubID is a
    	  // shared static, so it is set to the channel stub value on every row before displayImage
    	  // runs.
    	  holder.iconImage.setTag(list.get(row).channellogourl);
          WellaRiaConstant.StubID=WellaRiaConstant.ChannnelStubID;
          WellaRiaConstant.imageLoader.displayImage(
        		  list.get(row).channellogourl, holder.iconImage, WellaRiaConstant.CreateDisplayInstance.options, WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
		} catch (Exception e2) {
		e2.printStackTrace();
      }
     
      return vi;
  }

  @Override
  public int numberOfSections() {
    // Section 0 is the similar list and section 1 the viewers list, matching numberOfRows and
    // getRowView.
    return 2;
  }

  @Override
  public boolean hasSectionHeaderView(int section) {
    return true;
  }

  @Override
  public int getSectionHeaderViewTypeCount() {
    return 2;
  }

  @Override
  public int getSectionHeaderItemViewType(int section) {
    // Sections 0 and 1 map to header types 0 and 1, matching the two types declared above.
    return section % 2;
  }

  @Override
  public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
    // A view is inflated when none is given or the given one has no android.R.id.text1, as with
    // the blank View returned for a hidden header; both branches inflate the same
    // simple_list_item_1 layout.
    if (convertView == null || convertView.findViewById(android.R.id.text1) == null) {
      if(getSectionHeaderItemViewType(section) == 0) {
         convertView = (TextView)activity.getLayoutInflater().inflate(context.getResources().getLayout(android.R.layout.simple_list_item_1), null);
        } else {
          convertView = activity.getLayoutInflater().inflate(context.getResources().getLayout(android.R.layout.simple_list_item_1), null);
        }
    }
    if(getSectionHeaderItemViewType(section) == 0) {
    	TextView titleView = (TextView) convertView.findViewById(android.R.id.text1);    
        // A non-empty similar list hides this header by returning an empty View, so the text shows
        // only when there are no similar channels.
        if(isSimilar){
        	convertView.setVisibility(View.GONE);
         return new View(context);
        }else{
        	titleView.setText("No Similar Channels");
        	titleView.setGravity(Gravity.CENTER);
        }
    	
    
    } else  {
        TextView titleView = (TextView) convertView.findViewById(android.R.id.text1);
        // The viewers header works the other way round: it shows its title only when that list has
        // entries.
        if(!isViewrs){
        	convertView.setVisibility(View.GONE);
        return new View(context);
        }	else{
        	titleView.setText("Viewers Also Liked"); 
        	titleView.setGravity(Gravity.CENTER);
        }   
    }

    // Both visible headers get the same grey background.
    switch (section) {
      case 0:
    	  convertView.setBackgroundColor(activity.getResources().getColor(R.color.greyBG));  
        break;
      case 1:
    	  convertView.setBackgroundColor(activity.getResources().getColor(R.color.greyBG)); 
        break;
    }
    return convertView;
  }
  @Override
  public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
  	super.onRowItemClick(parent, view, section, row, id);
 	// The click-stream record carries "1", the reference content and language, the clicked
 	// channel, a source tag ("similar" here, "vieweralsolike" below) and the dubbed language of
 	// the channel's first programme. Any failure, such as a channel with no programmes, is caught
 	// and printed, so the navigation below still runs.
 	if(section == 0) {
    	  list=similarChannelsList;
    	  
    	  try {
      		new ClickStreamApiAsyncTask(context).execute("1",WellaRiaConstant.referenceContentid,list.get(row).channelid,"similar",WellaRiaConstant.referencelanguageID,list.get(row).programme.get(0).dubbedlanguageid);
      	} catch (Exception e) {
  			e.printStackTrace();
  		} 
   }else if(section == 1){
 	  list=viewrsChannelsList; 
 	  try {
    		new ClickStreamApiAsyncTask(context).execute("1",WellaRiaConstant.referenceContentid,list.get(row).channelid,"vieweralsolike",WellaRiaConstant.referencelanguageID,list.get(row).programme.get(0).dubbedlanguageid);
    	} catch (Exception e) {
			e.printStackTrace();
		} 
   }
 	
 	try {
        	
 			
 			// The chosen channel reaches SummaryChannel through static fields of
 			// WellaRiaConstant rather than Intent extras, so they must be set before
 			// startActivity.
 			WellaRiaConstant.ChannelDisplayName = list.get(row).channeldisplayname;
 			WellaRiaConstant.RegionalchannelId = list.get(row).channelid;
            WellaRiaConstant.ChannelName = list.get(row).id;
            WellaRiaConstant.ChannelFav=list.get(row).isfav;
            // Set to null so no schedule kept from an earlier selection carries over to the next
            // screen.
            WellaRiaConstant.scheduleString=null;
            Intent intent = new Intent(activity, SummaryChannel.class);
            activity.startActivity(intent);            
        
        } catch (Exception e) {
            e.printStackTrace();
        }
  }
  /**
   * Empties whichever source list list last pointed at, then asks the view to redraw.
   */
  public void updateList() {
      list.clear();
      notifyDataSetChanged();
  }
}
