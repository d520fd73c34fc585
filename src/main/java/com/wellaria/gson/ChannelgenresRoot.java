/*
 * Wraps one Channelgenres object, whose list field is the singular channelgenre.
 */
package com.wellaria.gson;

public class ChannelgenresRoot{
	public Channelgenres channelgenres;
}
