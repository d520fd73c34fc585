/*
 * Flat row of twenty public string fields, matching the fields of Simillarprogram except Priority
 * and languageid.
 */
package com.wellaria.gson;

public class Todayprogram {

	/**
	 * StartTime is capitalized while endtime is not; both are plain strings.
	 */
	public String StartTime;
	public String endtime;
	public String genre;
	public String isprogrammefavorite;
	public String imagefilepath;
	public String lcn;
	public String channelname;
	public String isfallback;
	public String channellogo;
	public String programmename;
	public String languagename;
	public String channeldisplayname;
	public String timestring;
	public String channelid;
	public String programid;
	public String logofileurl;
	public String rank;
	public String score;
	public String synopsis;
	public String scheduleid;
}
