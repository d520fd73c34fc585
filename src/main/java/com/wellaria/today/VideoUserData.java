/*
 * Holds one video entry as plain strings: a youtube flag, title, programme image, video URL, a
 * click-check value, and channel, programme, video and flavor ids. Nothing is validated or
 * derived, so values set through a constructor or a setter come back unchanged from the matching
 * getter.
 */
package com.wellaria.today;

public class VideoUserData {

	/**
	 * Kept as text rather than a boolean, so callers compare string values.
	 */
	private String isyoutubevideo;
	private String TITLE;
	private String PRGIMAGE;
	private String VIDEOURL;
	private String CHANNELID;
	private String Onclickcheck;
	private String VIDEOID;
	private String PROGRAMMEID;
	private String VIDEOFLAVORID;

	public VideoUserData() {
		super();
	}

	/**
	 * Fills only the flag, title, image, URL and click-check value; the four id fields stay null
	 * until their setters are called.
	 */
	public VideoUserData(String i, String t, String p, String v, String o) {
		super();
		this.isyoutubevideo = i;
		this.TITLE = t;
		this.PRGIMAGE = p;
		this.VIDEOURL = v;
		this.Onclickcheck = o;
	}
	
	/**
	 * Argument order differs from field order: after the URL come video id, flavor id, programme
	 * id and channel id, and the click-check value comes last.
	 */
	public VideoUserData(String i, String t, String p, String v,String vid,
			String vfid, String prgId, String channelId , String o) 
	{
		super();
		this.isyoutubevideo = i;
		this.TITLE = t;
		this.PRGIMAGE = p;
		this.VIDEOURL = v;
		this.Onclickcheck = o;
		this.VIDEOID = vid;
		this.VIDEOFLAVORID = vfid;
		this.PROGRAMMEID = prgId;
		this.CHANNELID = channelId;
	}
	
	
	public String getCHANNELID() {
		return CHANNELID;
	}

	public String getIsyoutubevideo() {
		return isyoutubevideo;
	}

	public String getOnclickcheck() {
		return Onclickcheck;
	}

	public String getPRGIMAGE() {
		return PRGIMAGE;
	}

	public String getPROGRAMMEID() {
		return PROGRAMMEID;
	}

	public String getTITLE() {
		return TITLE;
	}

	public String getVIDEOFLAVORID() {
		return VIDEOFLAVORID;
	}

	public String getVIDEOID() {
		return VIDEOID;
	}

	public String getVIDEOURL() {
		return VIDEOURL;
	}
	
	
	public void setCHANNELID(String cHANNELID) {
		CHANNELID = cHANNELID;
	}

	public void setIsyoutubevideo(String isyoutubevideo) {
		this.isyoutubevideo = isyoutubevideo;
	}

	public void setOnclickcheck(String onclickcheck) {
		Onclickcheck = onclickcheck;
	}

	public void setPRGIMAGE(String pRGIMAGE) {
		PRGIMAGE = pRGIMAGE;
	}

	public void setPROGRAMMEID(String pROGRAMMEID) {
		PROGRAMMEID = pROGRAMMEID;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public void setVIDEOFLAVORID(String vIDEOFLAVORID) {
		VIDEOFLAVORID = vIDEOFLAVORID;
	}

	public void setVIDEOID(String vIDEOID) {
		VIDEOID = vIDEOID;
	}

	public void setVIDEOURL(String vIDEOURL) {
		VIDEOURL = vIDEOURL;
	}

}
