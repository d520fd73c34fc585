/*
 * Plain holder of eleven public string fields; the YouTube flag and the rank are strings, not
 * booleans or numbers.
 */
package com.wellaria.gson;

public class Video {

	public String videoid;
	public String isyoutubevideo;
	public String Rankid;
	public String videourl;
	public String videoflavorid;
	public String channelid;
	public String description;
	public String Serialno;
	public String programmeid;
	public String thumbnail;
	public String title;
}
