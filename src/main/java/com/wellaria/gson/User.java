/*
 * Flat profile record of forty-nine public string fields with no logic; each is null until
 * assigned.
 */
package com.wellaria.gson;

public class User {

	public String countryid;
	public String userid;
	public String address1;
	public String emailaddress;
	public String name;
	public String message;
	public String utcoffsetinmin;
	public String isemailreminder;
	public String approveddevices;
	public String recordstatus;
	public String badgename;
	public String cityid;
	public String ispushnotification;
	public String operatorid;
	public String mobilenumberverified;
	public String headendfilterenabled;
	public String gender;
	public String stateid;
	public String emailverificationdays;
	public String isphonereminder;
	/**
	 * Separate from priortimeforreminder further down; the two are never kept in step here.
	 */
	public String priortimeinminutes;
	public String appapprovedoperator;
	public String city;
	public String emailverified;
	public String zip;
	/**
	 * Distinct from isemailreminder above, since Java names are case-sensitive; both can hold
	 * different values.
	 */
	public String isEmailReminder;
	public String isSMSReminder;
	/**
	 * issmsreminder and isSMSReminder are two separate fields; setting one leaves the other
	 * unchanged.
	 */
	public String issmsreminder;
	public String languagefilter;
	public String hybridgenre;
	/**
	 * Separate from languagefilter above, just as SocialSharing is separate from socialsharing
	 * below.
	 */
	public String LanguageFilter;
	public String SocialSharing;
	public String headendid;
	public String state;
	public String reminderrepeatoption;
	public String timezoneid;
	public String dob;
	public String mobile;
	public String userimage;
	public String displayname;
	public String email;
	public String password;
	public String priortimeforreminder;
	public String DSTEndDate;
	public String profilesettings;
	public String isdevicereminder;
	public String socialsharing;
	public String languagename;
	public String isrecurring;
}
