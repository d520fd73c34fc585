/*
 * Gson root object that wraps one NowNextChannel under its field name.
 */
package com.wellaria.today;

public class NowNextChannelsRootObject 
{
	 public NowNextChannel NowNextChannel;
}
