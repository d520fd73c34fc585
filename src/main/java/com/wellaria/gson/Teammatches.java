/*
 * Similar to Teammatch, but with matchtitle and venumame where Teammatch has title and venuename.
 */
package com.wellaria.gson;

import java.util.List;

public class Teammatches {

	public String matchid;
	public String matchtitle;
	public String venumame;
	public String city;
	public String logofileurl;
	public String displayname;
	public String matchdate;
	public String matchtype;
	public String starttime;
	public List<Teammatcheinfo> teammatcheinfo;
}
