/*
 * Wraps one NowNextChannel object under a field of the same name.
 */
package com.wellaria.gson;

public class AllChannelDetailsRoot{
	public NowNextChannel NowNextChannel;
}
