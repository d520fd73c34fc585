/*
 * Describes one discussion post with ids, user, app name, text and date.
 */
package com.wellaria.gson;

public class Programdiscussion{
	public String ApplicationName;
	public String DiscussionDate;
	public String Discussion;
	public String Userid;
	public String id;
	public String username;
}
