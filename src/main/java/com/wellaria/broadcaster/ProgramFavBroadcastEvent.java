/*
 * Holds a programme id, its favourite flag as the text "true" or "false", and a channel name that
 * no getter returns.
 */
package com.wellaria.broadcaster;

/**
 * Carries a program's favourite flag ("true"/"false") and channel.
 */
public class ProgramFavBroadcastEvent {

	String isFav;
	String programID;
	String channelName;

	public ProgramFavBroadcastEvent(String isfav, String programID,
			String channelName) {
		this.isFav = isfav;
		this.programID = programID;
		this.channelName = channelName;
	}

	public String getIsFav() {
		return isFav;
	}

	public String getProgramID() {
		return programID;
	}
}
