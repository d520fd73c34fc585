/*
 * Plain holder of nineteen public string fields; flag-like values such as isrecurring are kept as
 * strings, not booleans.
 */
package com.wellaria.gson;

public class Thirdpartyregistration {
	public String cityid;
	public String countryid;
	public String stateid;
	public String emailaddress;
	public String userid;
	public String isrecurring;
	public String priortimeinminutes;
	public String isdevicereminder;
	public String isEmailReminder;
	public String isSMSReminder;
	/**
	 * The offset is a string, so it must be parsed before any time arithmetic.
	 */
	public String utcoffsetinmin;
	public String responsestatus;
	public String message;
	public String name;
	public String mobile;
	public String emailverified;
	public String mobilenumberverified;
	public String LanguageFilter;
	public String SocialSharing;
}
