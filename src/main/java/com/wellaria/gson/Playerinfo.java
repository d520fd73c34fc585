/*
 * Describes one player. The dob and age fields are independent Strings, and nothing here derives
 * one from the other. The iscaptain field is text, not a boolean.
 */
package com.wellaria.gson;

public class Playerinfo{
	public String iscaptain;
	public String jerseyno;
	public String profilepictureurl;
	public String dob;
	public String roleName;
	public String currentclub;
	public String countryname;
	public String name;
	public String position;
	public String age;
	public String castid;
	public String countryplaying;
	public String teamflag;
	public String teamid;
}
