/*
 * Binds a list of ListFields to rows of the item layout through their getters, and adds a check
 * box to each row. getView reuses the recycled row's ViewHolder, fills the text and images, and
 * wires the check box so that a click writes "true" or "false" back into that row's ListFields.
 * The next bind of the row reads that string to restore the box, so the list is both the source of
 * the row data and the store of the check state.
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
import com.wellaria.today.ImageManagerNew;
import com.wellaria.today.ListFields;

import java.util.List;

public class PlayingTodayAdapterNew extends BaseAdapter {
    private Activity activity;
    private String[] progName;
    private String[] genreName;
    private String[] languageName;
    private String[] progImageUrl;
    private String[] channelName;
    private String[] progTime;
    public String[] chennelLogoImg;
    private String[] lcn;
    public ImageManagerNew imageManager;
    List<ListFields> list;
    private LayoutInflater inflater=null;
    Context context;
    public PlayingTodayAdapterNew(Context context,List<ListFields> list, Activity a) {
        activity = a;
        this.list=list;
        this.context=context;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        }
    @Override
    public int getCount() {
        // No guard here: a null list throws instead of giving 0.
        return list.size();
    }
 
    @Override
    public Object getItem(int i) {
        return list.get(i);
    }
 
    @Override
    public long getItemId(int i) {
        return i;
    }
    
    /**
     * The check box is not kept in the holder; getView looks it up on every bind.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        ViewHolder holder;
        // A new row is inflated only when nothing is recycled, and its holder is stored in the tag
        // for later binds.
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
    try {
    	holder.nameText.setText(list.get(position).getName());
    	holder.languageTxt.setText(list.get(position).getprogLanguage());
    	holder.genreTxt.setText(list.get(position).getprogGener());
    	// A null lcn and a lcn of "0" both hide the number; the null test runs first, so
    	// equalsIgnoreCase is never called on null.
    	if(list.get(position).getlcnno() == null || list.get(position).getlcnno().equalsIgnoreCase("0")) {
    	holder.ChannelNo.setVisibility(View.GONE);
    	} else {
    		holder.ChannelNo.setVisibility(View.VISIBLE);
    		holder.ChannelNo.setText("Ch. "+list.get(position).getlcnno());
		}
    	holder.timeTxt.setText(WellaRiaConstant.standardDateFormat(list.get(position).getprogTime(), "yyyy-MM-dd'T'HH:mm:ss"));
    	holder.ChennelNameTxt.setText("on "+list.get(position).getprogChannel());
    	final CheckBox plusBtn = (CheckBox) vi.findViewById(R.id.chennelAdd);
    	// parseBoolean gives true only for "true" in any case, so a null or any other status
    	// leaves the box unchecked.
    	plusBtn.setChecked(Boolean.parseBoolean(list.get(position).getCheckBtnStatus()));
    	// Each bind sets a new listener that replaces the old one, and it captures the final
    	// position. A recycled row's box therefore always writes to the item it currently shows.
    	plusBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When onClick runs, the click has already toggled the box, so isChecked gives the
				// new state to store.
				if (plusBtn.isChecked()) {

					list.get(position).setCheckBtnStatus("true");
					System.out.println("vList.get(position)"+list.get(position).getCheckBtnStatus());
					System.out.println("already check make it uncheck");
				} else {
					list.get(position).setCheckBtnStatus("false");
					System.out.println("else vList.get(position)"+list.get(position).getCheckBtnStatus());
					System.out.println("already check make it uncheck");
				}

			}
		});
    	// The tags record the URLs of the images this row now shows.
    	holder.iconImage.setTag(list.get(position).getImageUrl());
    	holder.channelLogo.setTag(list.get(position).getprogChannelUrl()); 
		// The shared static StubID is set to ProgramStubID before the programme image request and
		// to ChannnelStubID before the logo request.
		WellaRiaConstant.StubID = WellaRiaConstant.ProgramStubID;
		WellaRiaConstant.imageLoader.displayImage(list.get(position).getImageUrl(), holder.iconImage, WellaRiaConstant.CreateDisplayInstance.options, WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
		WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
		WellaRiaConstant.imageLoader.displayImage(list.get(position).getprogChannelUrl(), holder.channelLogo, WellaRiaConstant.CreateDisplayInstance.options, WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
    } catch (Exception e) {
		e.printStackTrace();
	}
        return vi;
    }
}
