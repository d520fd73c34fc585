/*
 * Flat row of twenty public string fields, matching Viewersprogram field for field and in the same
 * order.
 */
package com.wellaria.gson;

public class Weekendprogram {

	/**
	 * DRank and final_score are strings, so numeric ordering needs parsing first.
	 */
	public String DRank;
	public String final_score;
	public String endtime;
	public String date;
	public String genre;
	public String isprogrammefavorite;
	public String imagefilepath;
	public String lcn;
	public String channelname;
	public String isfallback;
	public String programmename;
	public String languagename;
	public String channeldisplayname;
	public String starttime;
	public String timestring;
	public String channelid;
	public String channellogo;
	public String logofileurl;
	public String programid;
	public String scheduleid;
}
