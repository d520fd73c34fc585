/*
 * Describes one event by sport, channel, id, image and name strings.
 */
package com.wellaria.gson;

public class Event{
	public String sportsid;
	public String channelname;
	public String sportsname;
	public String eventid;
	public String eventimage;
	public String eventname;
}
