/*
 * Wraps one Channelsbychannelgenreforapps object, which carries a channel list String.
 */
package com.wellaria.gson;

public class ChannelsbychannelgenreforappsRootObject{
	public Channelsbychannelgenreforapps channelsbychannelgenreforapps;
}
