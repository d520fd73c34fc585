/*
 * An ArrayList of VideoUserData that can be carried in an Android Parcel. writeToParcel writes a
 * count and then four strings per entry. readFromParcel, reached through the Parcel constructor
 * and CREATOR, reads them back in the same order.
 */
package com.wellaria.today;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VideoUserDataList extends ArrayList<VideoUserData> implements Parcelable {
	private static final long serialVersionUID = 1L;

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() 
    {

        public VideoUserDataList createFromParcel(Parcel in) {
            return new VideoUserDataList(in); 
        }

        public Object[] newArray(int arg0) {
            return null;
        }
    };  

    public VideoUserDataList()
    {
    	super();
    }

    public VideoUserDataList(Parcel in) {
        readFromParcel(in);
    }

 

    private void readFromParcel(Parcel in) {   

        // Clearing first means the list holds exactly the entries found in the parcel.
        clear();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
        	VideoUserData obj = new VideoUserData();
          // Reads must follow writeToParcel's order: title, image, URL, click-check. Other fields
          // are not written, so rebuilt entries hold them as null.
          obj.setTITLE(in.readString());
          obj.setPRGIMAGE(in.readString());
          obj.setVIDEOURL(in.readString());
          obj.setOnclickcheck(in.readString());
            add(obj);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int size = size();
        // The count goes first so the reader knows how many four-string groups follow; an empty
        // list writes just 0.
        dest.writeInt(size);
        for (int i = 0; i < size; i++) {
        	VideoUserData obj = get(i);
          dest.writeString(obj.getTITLE());
          dest.writeString(obj.getPRGIMAGE());
          dest.writeString(obj.getVIDEOURL());
          dest.writeString(obj.getOnclickcheck());
          
        }
    }

    public int describeContents() {
        return 0;
    }

}
