/*
 * Wraps one Channelsbygenreforapps object whose channellist is a String.
 */
package com.wellaria.gson;

public class ChannelsbygenreforappsRoot{
	public Channelsbygenreforapps channelsbygenreforapps;
}
