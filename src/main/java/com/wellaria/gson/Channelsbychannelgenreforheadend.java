/*
 * Keeps the channel list as one String rather than a List.
 */
package com.wellaria.gson;

public class Channelsbychannelgenreforheadend{
	public String channellist;
}
