/*
 * Holds one reminder row: programme, channel, reminder and schedule values fixed by the
 * constructor, with checkBtnStatus as the one value that can change afterwards.
 */
package com.wellaria.today;

/**
 * Data holder for one reminder row; checkBtnStatus ("true"/"false") is the row's tick.
 */
public class GetReminder_ListFields {
	private String name;
	private String imageUrl;
	private String progLanguage;
	private String progGener;
	private String progTime;
	private String progChannelName;
	private String progChannelUrl;
	private String reminderId;
	private String scheduleId;
	/**
	 * The only mutable field; setCheckBtnStatus changes the tick on this object in place, and it
	 * accepts any string, not just "true" or "false".
	 */
	private String checkBtnStatus;

	/**
	 * Arguments are stored in the order given, with no checks; nulls are kept as they are, and
	 * swapping two of the string arguments still compiles.
	 */
	public GetReminder_ListFields(String name, String imageUrl, String prog_language,
			String prog_gener, String prog_time, String prog_channel_name,
			String prog_channel_url, String reminder_id, String schedule_id,
			String checkbtnstatus) {
		this.name = name;
		this.imageUrl = imageUrl;
		this.progLanguage = prog_language;
		this.progGener = prog_gener;
		this.progTime = prog_time;
		this.progChannelName = prog_channel_name;
		this.progChannelUrl = prog_channel_url;
		this.reminderId = reminder_id;
		this.scheduleId = schedule_id;
		this.checkBtnStatus = checkbtnstatus;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getprogLanguage() {
		return progLanguage;
	}

	public String getprogGener() {
		return progGener;
	}

	public String getprogTime() {
		return progTime;
	}

	public String getprogChannelName() {
		return progChannelName;
	}

	public String getReminderId() {
		return reminderId;
	}

	public String getCheckBtnStatus() {
		return checkBtnStatus;
	}

	public void setCheckBtnStatus(String checkBtnStatus) {
		this.checkBtnStatus = checkBtnStatus;
	}
}
