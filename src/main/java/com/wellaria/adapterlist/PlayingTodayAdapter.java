/*
 * Binds a list of Programme objects to rows of the item layout for a list view. getView reuses a
 * recycled row through the ViewHolder kept in its tag, fills the text views from the programme at
 * that position, and asks the shared WellaRiaConstant.imageLoader for the programme image and the
 * channel logo. The shown code only reads the list and never changes it.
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
import com.wellaria.gson.Programme;
import com.wellaria.me.R;
import com.wellaria.today.ImageManagerNew;

import java.util.List;

public class PlayingTodayAdapter extends BaseAdapter {
    private Activity activity;
    public String[] chennelLogoImg;
    public ImageManagerNew imageManager = new ImageManagerNew();
    /**
     * Backing data that getCount, getItem and getView all read by position.
     */
    List<Programme> list;
    /**
     * Inflater of this adapter's own Activity.
     */
    private LayoutInflater inflater=null;
    Context context;
    /**
     * Only the activity is used here, to get the LayoutInflater; context is stored and not read in
     * this class.
     */
    public PlayingTodayAdapter(Context context,List<Programme> list, Activity a) throws Exception {
        activity = a;
        this.list=list;
        this.context=context;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
    	 // A null list makes size() throw a NullPointerException, which is caught here, so the
    	 // count falls back to 0.
    	 try {
			return list.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
    }
 
    @Override
    public Object getItem(int i) {
        return list.get(i);
    }
 
    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an id follows the slot, not the programme, when the
        // list changes.
        return i;
    }
    
    /**
     * Keeps the row's child views so a recycled row skips the eight findViewById lookups.
     */
    public static class ViewHolder{

     public TextView nameText;
     public ImageView iconImage;
     public TextView languageTxt;
     public TextView timeTxt;
     public TextView genreTxt;
     public ImageView channelLogo;
     public TextView ChannelNo;
    	public TextView ChennelNameTxt;

    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        ViewHolder holder;
        // A row is inflated only when the list view has none to recycle, and its holder goes into
        // the tag so the else branch can read it back.
        if(convertView==null){
          
            	vi = inflater.inflate(com.wellaria.me.R.layout.item, null);
            	holder=new ViewHolder();
            	holder.nameText=(TextView)vi.findViewById(R.id.nameTxt);
                holder.iconImage=(ImageView)vi.findViewById(R.id.iconImage);
                holder.languageTxt=(TextView)vi.findViewById(R.id.languageTxt);
                holder.timeTxt=(TextView)vi.findViewById(R.id.timeTxtName);
                holder.genreTxt=(TextView)vi.findViewById(R.id.genreTxt);
                holder.channelLogo=(ImageView)vi.findViewById(R.id.chennelLogo);
                holder.ChannelNo=(TextView)vi.findViewById(R.id.lcnNumber);
                holder.ChennelNameTxt=(TextView)vi.findViewById(R.id.ChennelNameTxtNew);
            	vi.setTag(holder);
            
        }else{
        	holder=(ViewHolder)vi.getTag();
        }
        // Every value is written over the views of a possibly recycled row; if a step throws, the
        // exception is printed and the views after it keep what they showed before.
        try {
        holder.nameText.setText(list.get(position).programmename);
        holder.languageTxt.setText(list.get(position).languagename);
        holder.genreTxt.setText(list.get(position).genre);
        // A lcn of "0", in any case, hides the number with GONE so it takes no space; any other
        // value shows as, for example, "Ch. 12".
        if(list.get(position).lcn.equalsIgnoreCase("0"))
        {
        	holder.ChannelNo.setVisibility(View.GONE);
        }
        else
        {
          holder.ChannelNo.setVisibility(View.VISIBLE);
          holder.ChannelNo.setText("Ch. "+list.get(position).lcn);
        }
        holder.timeTxt.setText(WellaRiaConstant.standardDateFormat(list.get(position).starttime, "yyyy-MM-dd'T'HH:mm:ss"));
        holder.ChennelNameTxt.setText("on "+list.get(position).channeldisplayname);
		 // StubID is shared static state: it is set to ProgramStubID just before the programme
		 // image request and to ChannnelStubID just before the logo request, and stays at the
		 // latter afterwards.
		 WellaRiaConstant.StubID = WellaRiaConstant.ProgramStubID;
			WellaRiaConstant.imageLoader.displayImage(list.get(position).imagefilepath, holder.iconImage, WellaRiaConstant.CreateDisplayInstance.options, WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
			WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
			WellaRiaConstant.imageLoader.displayImage(list.get(position).logofileurl, holder.channelLogo, WellaRiaConstant.CreateDisplayInstance.options, WellaRiaConstant.CreateDisplayInstance.animateFirstListener);

        // Each image view's tag records the URL of the row it now shows.
        holder.iconImage.setTag(list.get(position).imagefilepath);
        holder.channelLogo.setTag(list.get(position).logofileurl);
        } catch (Exception e) {
			e.printStackTrace();
		}
        return vi;
    }
}
