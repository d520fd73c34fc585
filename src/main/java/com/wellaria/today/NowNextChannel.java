/*
 * Holds a list of Channel objects for Gson to fill from JSON.
 */
package com.wellaria.today;

import com.wellaria.gson.Channel;

import java.util.List;

public class NowNextChannel 
{
	public List<Channel> channel;
}
