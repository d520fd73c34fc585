/*
 * Holds one public list of Channel objects, null until assigned.
 */
package com.wellaria.gson;

import java.util.List;

public class SimilarChannelsWithNowNext {

	public List<Channel> channel;

}
