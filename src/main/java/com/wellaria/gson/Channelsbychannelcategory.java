/*
 * Holds its channel list as a single String, not a List.
 */
package com.wellaria.gson;

public class Channelsbychannelcategory{
	public String channellist;
}
