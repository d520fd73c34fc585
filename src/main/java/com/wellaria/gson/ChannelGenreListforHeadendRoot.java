/*
 * Wraps a Channelgenrelistforheadend object, whose channelgenres list holds Channelgenre entries.
 */
package com.wellaria.gson;

public class ChannelGenreListforHeadendRoot{
	public Channelgenrelistforheadend channelgenrelistforheadend;
}
