/*
 * Lets a list of ExclusiveUserData travel through a Parcel: writeToParcel writes the count and
 * then six strings per item, and the Parcel constructor reads them back in the same order to
 * rebuild the list.
 */
package com.wellaria.exclusive;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ExclusiveUserDataList extends ArrayList<ExclusiveUserData> implements Parcelable {
	private static final long serialVersionUID = 1L;

	/**
	 * The platform looks up this static CREATOR field to rebuild the list from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public ExclusiveUserDataList createFromParcel(Parcel in) {
			return new ExclusiveUserDataList(in);
		}

		public Object[] newArray(int size) {
			return null;
		}
	};

	public ExclusiveUserDataList(){

	}
	
	public ExclusiveUserDataList(Parcel in) {
		readFromParcel(in);
	}
	
	private void readFromParcel(Parcel in) {
		// Clearing first means the result holds only what the Parcel contains. The read order must
		// match writeToParcel field for field; with size 2, it reads 12 strings, six per item,
		// title first.
		clear();
		int size = in.readInt();
		
		for (int i = 0; i < size; i++){
			ExclusiveUserData item = new ExclusiveUserData();

			
			item.setTITLE(in.readString());
			item.setPRGIMAGE(in.readString());
			item.setSCHEDULEDID(in.readString());
			item.setEXCLUSIVEID(in.readString());
			item.setPROTOTYPE(in.readString());
			item.setOnclickcheck(in.readString());
			
			add(item);
		 }
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {

		// Fields are written as title, image, schedule id, exclusive id, PROTOTYPE, Onclickcheck,
		// matching readFromParcel but not the constructor's argument order.
		int size = size();
		dest.writeInt(size);
		for (int i = 0; i < size; i++)
		{
			
			ExclusiveUserData item	 = get(i);
			
			dest.writeString(item.getTITLE());
			dest.writeString(item.getPRGIMAGE());
			dest.writeString(item.getSCHEDULEDID());
			dest.writeString(item.getEXCLUSIVEID());
			dest.writeString(item.getPROTOTYPE());
			dest.writeString(item.getOnclickcheck());
			
		}
	}
}
