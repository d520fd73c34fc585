/*
 * Holds a reminder flag, a program ID and a channel name as strings, which the constructor sets
 * and the getters and setters read or replace.
 */
package com.wellaria.broadcaster;

public class ProgramRemBroadcastEvent {

	String isRem;
	String channelName;
	String programID;

	/**
	 * The arguments come in the order flag, program ID, channel name, which is not the order the
	 * fields are declared in.
	 */
	public ProgramRemBroadcastEvent(String isrem, String programID,
			String channelName) {

		this.isRem = isrem;

		this.programID = programID;

		this.channelName = channelName;

	}

	public String getIsRem() {
		return isRem;
	}

	public void setIsRem(String isRem) {
		this.isRem = isRem;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getProgramID() {
		return programID;
	}

	public void setProgramID(String programID) {
		this.programID = programID;
	}

}
