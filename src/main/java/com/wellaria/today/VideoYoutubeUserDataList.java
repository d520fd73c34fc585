/*
 * An ArrayList of VideoYouTubeUserData that can be carried in an Android Parcel. writeToParcel
 * writes the entry count and then four strings per entry. readFromParcel, called by the Parcel
 * constructor that CREATOR uses, reads the count and the same four strings in the same order to
 * rebuild each entry.
 */
package com.wellaria.today;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VideoYoutubeUserDataList extends ArrayList<VideoYouTubeUserData> implements Parcelable {

	private static final long serialVersionUID = 1L;

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() 
    {

        public VideoYoutubeUserDataList createFromParcel(Parcel in) {
            return new VideoYoutubeUserDataList(in); 
        }

        public Object[] newArray(int arg0) {
            return null;
        }
    };  

    public VideoYoutubeUserDataList()
    {
    	super();
    }

    public VideoYoutubeUserDataList(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {   

        // Clearing first means the list holds exactly the entries read from the parcel.
        clear();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
        	VideoYouTubeUserData obj = new VideoYouTubeUserData();
          // This order must match writeToParcel: title, image, URL, click-check; a mismatch would
          // shift every later string into the wrong field.
          obj.setTITLE_youtube(in.readString());
          obj.setPRGIMAGE_youtube(in.readString());
          obj.setVIDEOURL_youtube(in.readString());
          obj.setOnclickcheck_youtube(in.readString());
            add(obj);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int size = size();
        // The count is written first; for an empty list only 0 is written and the reader's loop
        // runs zero times.
        dest.writeInt(size);
        for (int i = 0; i < size; i++) {
        	VideoYouTubeUserData obj = get(i);
          dest.writeString(obj.getTITLE_youtube());
          dest.writeString(obj.getPRGIMAGE_youtube());
          dest.writeString(obj.getVIDEOURL_youtube());
          dest.writeString(obj.getOnclickcheck_youtube());
          
        }
    }

    public int describeContents() {
        return 0;
    }

}
