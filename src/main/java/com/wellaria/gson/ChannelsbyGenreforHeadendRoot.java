/*
 * Wraps one Channelsbychannelgenreforheadend object, which holds a channel list String.
 */
package com.wellaria.gson;

public class ChannelsbyGenreforHeadendRoot{
	public Channelsbychannelgenreforheadend channelsbychannelgenreforheadend;
}
