/*
 * A flat record of one programme's full details: schedule, channel, language, episode, media
 * links, social counts and per-user flags. Every field is a String. Numbers such as
 * durationinminutes, counts and times, and flags such as isfavorite, therefore arrive as text that
 * callers must parse. Unlike Programme, it has no nested objects or lists.
 */
package com.wellaria.gson;

public class Fullprogrammedetails{
	public String mpaarating;
	public String channelid;
	public String channelname;
	public String programmelanguagename;
	public String affinityindex;
	public String channellogo;
	public String videotitle;
	public String episodetext;
	public String reminderid;
	public String totalprogramsharecount;
	public String programmename;
	public String totalcheckincount;
	public String scheduleid;
	public String facebookhandle;
	public String seriesno;
	public String episodenumber;
	public String episodetitle;
	public String iswatchlist;
	public String videourl;
	public String logofileurl;
	public String channeldisplayname;
	public String programid;
	public String nooffans;
	public String channellanguagename;
	public String timestring;
	public String twitterhandle;
	public String isyoutube;
	public String genre;
	public String imagefilepath;
	public String starttime;
	public String videoid;
	public String rating;
	public String synopsis;
	public String popularityindex;
	public String ischeckin;
	public String userrating;
	public String languagename;
	public String durationinminutes;
	public String productionyear;
	public String isfavorite;
	public String episodesynopsis;
	public String nouserrated;
	public String totalprogramfavcount;
	public String repeatinfo;
	public String subgenre;
	public String programmelanguageid;
	public String endtime;
	public String isrecommended;
	public String durationinstring;
	public String ischanelfavorite;
	public String languageid;
	public String totalremindercount;
	public String isexclusive;
	public String programmedubbedlanguagename;
	public String channellanguageid;
	public String isreminder;
	public String programmedubbedlanguageid;
	public String isepisodic;
	public String lcn;
	/**
	 * Cast and directors arrive here as single Strings, not as lists like those in Credits.
	 */
	public String tempcast;
	public String tempdirectors;
}
