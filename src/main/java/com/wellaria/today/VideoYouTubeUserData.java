/*
 * Holds one YouTube video entry as four strings: title, programme image, video URL and a
 * click-check value. They are set by the constructor or setters and returned unchanged by the
 * getters.
 */
package com.wellaria.today;

public class VideoYouTubeUserData {
	private String TITLE_youtube;
	private String PRGIMAGE_youtube;
	private String VIDEOURL_youtube;
	private String Onclickcheck_youtube;

	public VideoYouTubeUserData() {
		super();
	}

	/**
	 * Arguments are title, image, URL, click-check; the no-arg constructor leaves all four null,
	 * and the parcel reader fills them through setters.
	 */
	public VideoYouTubeUserData( String t, String p, String v,
			String o) {
		super();
		
		this.TITLE_youtube = t;
		this.PRGIMAGE_youtube = p;
		this.VIDEOURL_youtube = v;
		this.Onclickcheck_youtube = o;
		
	}

	
	
	public String getOnclickcheck_youtube() {
		return Onclickcheck_youtube;
	}

	public String getPRGIMAGE_youtube() {
		return PRGIMAGE_youtube;
	}

	public String getTITLE_youtube() {
		return TITLE_youtube;
	}

	

	public String getVIDEOURL_youtube() {
		return VIDEOURL_youtube;
	}

	
	

	public void setOnclickcheck_youtube(String onclickcheck_youtube) {
		Onclickcheck_youtube = onclickcheck_youtube;
	}

	public void setPRGIMAGE_youtube(String pRGIMAGE_youtube) {
		PRGIMAGE_youtube = pRGIMAGE_youtube;
	}

	public void setTITLE_youtube(String tITLE_youtube) {
		TITLE_youtube = tITLE_youtube;
	}

	

	public void setVIDEOURL_youtube(String vIDEOURL_youtube) {
		VIDEOURL_youtube = vIDEOURL_youtube;
	}

}
