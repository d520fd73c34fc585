/*
 * Wraps one NowNextChannel object, whose channel list holds Channel entries.
 */
package com.wellaria.gson;

public class NowNextChannelRoot{
	public NowNextChannel NowNextChannel;
}
