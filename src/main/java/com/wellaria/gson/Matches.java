/*
 * Describes one match by its channel, venue, referee, the mom-prefixed cast fields, start times
 * and a Teaminfo list. Every scalar is a String, including seatingcapacity and lcn, so callers
 * convert them.
 */
package com.wellaria.gson;

import java.util.List;

public class Matches{
	public String channelname;
	public String momocountry;
	public String momcastid;
	public String venueimage;
	public String broadcasttype;
	public String momprofilepictureurl;
	public String refereecountry;
	public String city;
	public String channelid;
	public String seatingcapacity;
	public String refereecountryflag;
	public String momcastname;
	public String displaystarttime;
	public String starttime;
	public String matchtype;
	public String venuename;
	public String momcountryflag;
	public String lcn;
	public String logofileurl;
	public String venueid;
	public String displayname;
	public List<Teaminfo> teaminfo;
	public String refereename;
}
