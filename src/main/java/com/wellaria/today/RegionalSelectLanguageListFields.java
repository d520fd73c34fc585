/*
 * Holds the display values for one program row: name, image URL, language, genre, formatted day
 * and time, and a check-button status string. The constructor sets them all, and each can be read
 * back or replaced through a getter and setter pair.
 */
package com.wellaria.today;

public class RegionalSelectLanguageListFields {
	
	private String progName;
	private String progUrl;
	private String progLanguage;
	private String progGener;
	private String formatDay;
	private String formatTime;
	private String checkBtnStatus;
	
	/**
	 * The argument order puts formatTime before formatDay, the reverse of the field order, so
	 * callers must pass the time first.
	 */
	public RegionalSelectLanguageListFields(String progName, String progUrl, String progLanguage,String progGener,String formatTime,String formatDay,String checkBtnStatus){
		this.progName=progName;
		this.progUrl=progUrl;
		this.progLanguage=progLanguage;
		this.progGener=progGener;
		this.formatDay=formatDay;
		this.formatTime=formatTime;
		this.checkBtnStatus =checkBtnStatus;
		
	}
	
	public String getCheckBtnStatus() {
		return checkBtnStatus;
	}
	public String getformatDay() {
		return formatDay;
	}
	public String getformatTime() {
		return formatTime;
	}
	/**
	 * The image URL is stored in progUrl, which this getter and setImageUrl read and write.
	 */
	public String getImageUrl() {
		return progUrl;
	}
	
	public String getName() {
		return progName;
	}
	public String getprogGener() {
		return progGener;
	}
	public String getprogLanguage() {
		return progLanguage;
	}
	public void setCheckBtnStatus(String checkBtnStatus) {
		this.checkBtnStatus = checkBtnStatus;
	}
	public void setformatDay(String formatDay) {
		this.formatDay =formatDay;
	}
	public void setformatTime(String formatTime) {
		this.formatTime= formatTime;
	}
	public void setImageUrl(String progUrl) {
		this.progUrl = progUrl;
	}
	
	public void setName(String progName) {
		this.progName = progName;
	}
	public void setprogGener(String progGener) {
		this.progGener = progGener;
	}
	public void setprogLanguage(String progLanguage) {
		this.progLanguage = progLanguage;
	}
	
}
