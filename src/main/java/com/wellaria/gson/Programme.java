/*
 * A broad programme record that the Programme-list wrappers, Programdetails and Channel all share.
 * Nearly every field is a String, including counts, scores, times and yes/no flags, so callers
 * parse them. Four fields hold nested data: credits, images, videos and a Channel list. Because
 * Channel also holds a Programme list, channels and programmes can nest inside each other. Gson
 * annotations bind the two hyphenated keys.
 */
package com.wellaria.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Programme {
    public String endtime;

    /**
     * The fields calprogstarttime, calprogendtime, starttime, endtime, start and stop are separate
     * Strings, and the class derives none of them from another.
     */
    public String calprogstarttime;

    public String calprogendtime;
    public String channelprice;
    public String synopsis;
    public String checkincount;
    public String totalcheckincount;
    public String starttime;
    public String totalremindercount;
    public String nooffans;
    public String episodedesc;
    public String episodeid;
    public String progstartdate;
    public String shortdescription;
    public String facebookhandle;
    public String userrating;
    public String episodicdesc;
    public String videotitle;
    public String imagetype;
    public String programtype;
    public String searchfallback;
    public String rating;
    public String imagename;
    public String reminderid;
    public String videoid;
    public String filepath;
    public String popularityindex;
    public String serialno;
    public String channelweburl;
    public String genreimage;
    public String languagename;
    public String repeatinfo;
    public String scheduleid;
    public String isviewersfallback;
    public String logofileurl;
    public String seriesno;
    public String score;
    public String desc;
    public String longdescription;
    public String wapdescription;
    public String episodename;
    public String onlyprogrammename;
    public String channeldisplayname;
    public String exclusiveid;
    public String programmelanguagename;
    public String durationinminutes;
    public String dubbedlanguageid;
    public String programmeid;
    public String mpaarating;
    public String seriesnumber;
    /**
     * JSON key "episode-num" is not a legal identifier, so this annotation binds it. Channel binds
     * the same key into its own episodNum.
     */
    @SerializedName("episode-num")
    public String episodNum;
    public String m2ecategoryname;
    public String title;
    public String lcn;
    public String isfavorite;
    public String genre;
    public String channelid;
    public String duration;
    public String trending;
    public String start;
    public String imagefilepath;
    public String ruleid;
    /**
     * Java names are case sensitive, so these are separate fields: durationinString and
     * durationinstring, timestring and timeString, and ProductionYear and productionyear. Each is
     * bound to the key with its exact case.
     */
    public String durationinString;
    public String prgseriesid;
    public String ischannelfavorite;
    public String isexclusive;
    public String channelgenre;
    public String affinityindex;
    public String scheduledate;
    public String sequenceno;
    public String isfallback;
    public String channellanguagename;
    public String date;
    public String twitterhandle;
    public String videourl;
    public String durationinstring;
    public String ischannelsubscribe;
    public String isimagegallery;
    public String directors;
    public String timestring;
    public String issimillarfallback;
    public String rankid;
    public String timeString;
    public String isprogrammefavorite;
    public String channellogo;
    /**
     * The fields tempcast, tempdirectors, cast and directors are plain Strings, separate from the
     * actor and director lists inside credits.
     */
    public  String  tempcast;
    public String  tempdirectors;
    public String ischanelfavorite;
    public String final_score;
    public String ProductionYear;
    public String ischeckin;
    public String programmescore;
    public String m2ecategoryid;
    public String m2esubcategoryname;
    public String languageid;
    public String programmelanguageid;
    public String isvideogallery;
    public String stop;
    public String iswatchlist;
    public String episodetext;
    public String isyoutube;
    public String subgenre;
    public String episodenumber;
    public String channellanguageid;
    /**
     * Flags such as isreminder and isrecommended are Strings, so compare their text rather than
     * testing a boolean.
     */
    public String isreminder;
    public String isrecommended;
    public String episodetitle;
    public String programmedubbedlanguagename;
    public String programmedubbedlanguageid;
    public String m2esubcategoryid;
    public String productionyear;
    /**
     * Binds the hyphenated key "sub-title" to subTitle.
     */
    @SerializedName("sub-title")
    public String subTitle;
    public String episodesynopsis;
    public String channelname;
    public String isepisodic;
    public String isfav;
    public String nouserrated;
    public String programid;
    public String programmename;
    public String progstarttime;
    public String totalprogramfavcount;
    public String totalprogramsharecount;
    public String Priority;
    public String cast;


    /**
     * The nested objects and the Channel list start null and stay null unless set, so check them
     * before use. A Channel here may itself hold Programme entries.
     */
    public Credits credits;
    public Images images;
    public Videos videos;
    public List<Channel> channel;
    public String programmeurl;

}
