/*
 * Plain holder of match and venue strings plus a list of Teammatcheinfo entries.
 */
package com.wellaria.gson;

import java.util.List;

public class Teammatch {

	public String matchid;
	public String title;
	public String venuename;
	public String city;
	public String seatingcapacity;
	public String venueimage;
	public String displayname;
	public String logofileurl;
	/**
	 * starttime and displaystarttime are separate strings; nothing here derives one from the
	 * other.
	 */
	public String starttime;
	public String displaystarttime;
	public String matchtype;
	public String matchdate;
	public List<Teammatcheinfo> teammatcheinfo;
}
