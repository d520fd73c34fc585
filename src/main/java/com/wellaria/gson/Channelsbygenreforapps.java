/*
 * Stores channellist as a single String value, not as a collection.
 */
package com.wellaria.gson;

public class Channelsbygenreforapps{
	public String channellist;
}
