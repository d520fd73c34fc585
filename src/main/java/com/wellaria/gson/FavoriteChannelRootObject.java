/*
 * Carries a NowNextChannel and a UserRecommendedChannelsNowNext object side by side.
 */
package com.wellaria.gson;

public class FavoriteChannelRootObject{
	public NowNextChannel NowNextChannel;
	public  UserRecommendedChannelsNowNext UserRecommendedChannelsNowNext;
}
