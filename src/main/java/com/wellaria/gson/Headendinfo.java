/*
 * Describes one headend with its location, operator name and ids. Every field, including the ids,
 * pincode and insertdate, is a String, so callers parse numbers and dates themselves.
 */
package com.wellaria.gson;

public class Headendinfo{
	public String pincode;
	public String headendname;
	public String stateid;
	public String defaultconnection;
	public String roomname;
	public String headendtype;
	public String cityname;
	public String channelinheadend;
	public String insertdate;
	public String headendinfoid;
	public String statename;
	public String countryname;
	public String operatorpublicname;
	public String cityid;
	public String countryid;
	public String headendid;
}
