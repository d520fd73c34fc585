/*
 * Carries its channel list as one String, not a List type.
 */
package com.wellaria.gson;

public class Channelsbychannelgenreforapps{
	public String channellist;
}
