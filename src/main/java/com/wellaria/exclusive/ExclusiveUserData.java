/*
 * Holds one exclusive item as six strings: title, image URL, schedule id, exclusive id, PROTOTYPE
 * and Onclickcheck.
 */
package com.wellaria.exclusive;

public class ExclusiveUserData {

	private String PROTOTYPE;
	private String PRGIMAGE;
	private String TITLE;
	private String SCHEDULEDID;
	private String EXCLUSIVEID;
	private String Onclickcheck;
	
	
	/**
	 * The empty constructor lets ExclusiveUserDataList fill each field through setters when
	 * reading a Parcel.
	 */
	public ExclusiveUserData(){}

	/**
	 * Arguments come in the order title, image, schedule id, PROTOTYPE, exclusive id,
	 * Onclickcheck, which differs from the field order, so callers must follow this signature.
	 */
	public  ExclusiveUserData ( String TITLE, String PRGIMAGE, String SCHEDULEDID,
			String PROTOTYPE, String EXCLUSIVEID, String Onclickcheck) {
		super();
		this.TITLE = TITLE;
		this.PRGIMAGE = PRGIMAGE;
		this.SCHEDULEDID = SCHEDULEDID;
		this.EXCLUSIVEID = EXCLUSIVEID;
		this.PROTOTYPE = PROTOTYPE;
		this.Onclickcheck = Onclickcheck;
	}

	public String getEXCLUSIVEID() {
		return EXCLUSIVEID;
	}
	
	public String getOnclickcheck() {
		return Onclickcheck;
	}
	
	public String getPRGIMAGE() {
		return PRGIMAGE;
	}
	public String getPROTOTYPE() {
		return PROTOTYPE;
	}
	public String getSCHEDULEDID() {
		return SCHEDULEDID;
	}
	public String getTITLE() {
		return TITLE;
	}
	
	public void setEXCLUSIVEID(String eXCLUSIVEID) {
		EXCLUSIVEID = eXCLUSIVEID;
	}

	public void setOnclickcheck(String Onclickcheck) {
		this.Onclickcheck = Onclickcheck;
	}
	
	public void setPRGIMAGE(String pRGIMAGE) {
		PRGIMAGE = pRGIMAGE;
	}
	public void setPROTOTYPE(String pROTOTYPE) {
		PROTOTYPE = pROTOTYPE;
	}
	public void setSCHEDULEDID(String sCHEDULEDID) {
		SCHEDULEDID = sCHEDULEDID;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	
}
