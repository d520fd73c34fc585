/*
 * Holds two separate public lists of Channel objects, both null until assigned.
 */
package com.wellaria.gson;

import java.util.List;

public class SimilarViewrChannelNowNext {

	public List<Channel> similarChannels;
	public List<Channel> viewrsChannels;

}
