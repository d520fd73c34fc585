/*
 * Plain holder of team strings, a boolean check flag and one Winners object.
 */
package com.wellaria.gson;

public class Teaminfo {

	/*
	 * "teamid":"AC147",
            "team":"BLR",
            "teamflag":" ",
            "teamname":"Bangalore Royal Challengers",
            "iswinner":"0",
            "Goals":"0",
            "Name":" ",
            "ProfilePictureURL":"",
            "RoleName":" " 
	 * 
	 */

	public String teamid;
	public String team;
	public String teamflag;
	public String teamname;
	public String iswinner;
	public String Goals;
	public String Name;
	public String ProfilePictureURL;
	public String RoleName;
	/**
	 * Starts false; the sample record above carries no check key at all.
	 */
	public boolean check = false;
	/**
	 * Also absent from the sample above, so it may remain null.
	 */
	public Winners winners;
}
