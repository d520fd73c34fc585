/*
 * Describes a time zone. Its UTC offset arrives as a String.
 */
package com.wellaria.gson;

public class Info{
	public String adddedbyuser;
	public String timezoneid;
	public String standardname;
	public String displayname;
	public String utcoffsetinmin;
}
