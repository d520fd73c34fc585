/*
 * Describes a manager by picture URL, country, name and start date.
 */
package com.wellaria.gson;

public class Managerinfo{
	public String managerprofilepictureurl;
	public String managercountry;
	public String managername;
	public String managerstartdate;
}
