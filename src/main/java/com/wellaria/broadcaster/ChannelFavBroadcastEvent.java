package com.wellaria.broadcaster;

/**
 * Carries a channel's favourite flag ("true"/"false") and the channel.
 */
public class ChannelFavBroadcastEvent {

	String isFav;
	String channelid;
	String channelName;

	public ChannelFavBroadcastEvent(String isfav, String channelid,
			String channelName) {
		this.isFav = isfav;
		this.channelid = channelid;
		this.channelName = channelName;
	}

	public String getIsFav() {
		return isFav;
	}

	public String getChannelid() {
		return channelid;
	}
}
