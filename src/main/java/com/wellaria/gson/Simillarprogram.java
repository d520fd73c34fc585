/*
 * Flat row of twenty-two public string fields with no logic, including numeric-looking values such
 * as rank and score.
 */
package com.wellaria.gson;

public class Simillarprogram {

	public String lcn;
	public String channelname;
	public String channeldisplayname;
	public String channellogo;
	public String channelid;
	public String timestring;
	/**
	 * StartTime and Priority are capitalized, unlike the other fields here.
	 */
	public String StartTime;
	public String Priority;
	public String endtime;
	public String genre;
	public String imagefilepath;
	public String isfallback;
	public String languagename;
	public String programid;
	public String programmename;
	/**
	 * Stored as text, so rank and score need parsing before numeric comparison.
	 */
	public String rank;
	public String scheduleid;
	public String score;
	public String synopsis;
	public String isprogrammefavorite;
	public String languageid;
	public String logofileurl;
}
