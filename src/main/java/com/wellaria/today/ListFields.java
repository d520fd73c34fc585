/*
 * Holds the fields of one programme or channel row as plain strings, filled by one of three
 * constructors and then read or changed through getters and setters. The 8-argument constructor
 * fills the now/next and favourite fields, and the 9- and 10-argument ones fill the listing
 * fields. Any field a constructor does not set stays null until a setter writes it. Every
 * parameter is a String, so overloads differ only by argument count, and swapped arguments still
 * compile.
 */
package com.wellaria.today;

public class ListFields {
	 private String progName;
	    private String progUrl;
	    private String progId;
	    private String progNow;
	    private String progNext;
	    private String favPrognow;
	    private String favPrognext;
	    private String favChannellcn;
	    private String progLanguage;
	    private String progGener;
	    private String progTime;
	    private String progChannel;
	    private String progChannelUrl;
	    private String checkBtnStatus;
	    private String trending;
	    private String lcnno;
	    
	    /**
	     * Now/next form: sets the name, image URL, id, the two now/next values, the two favourite
	     * programme names and favChannellcn. Language, genre, time, channel, button status,
	     * trending and lcnno stay null.
	     */
	    public ListFields(String name, String url,String progid,String prognow,String nextprog,String nowProgName,String nextProgName,String favchannellcn) {
	        this.progName = name;
	        this.progUrl = url;
	        this.progId = progid;
	        this.progNow=prognow;
	        this.progNext=nextprog;
	        this.favPrognow = nowProgName;
	        this.favPrognext = nextProgName;
	        this.favChannellcn=favchannellcn;
	    }

	    /**
	     * Listing form without a channel number: lcnno and all now/next and favourite fields stay
	     * null, so getlcnno() returns null for rows built here. The 10-argument form differs only
	     * by also taking lcnno before trending.
	     */
	    public ListFields(String name, String url,String prog_language,String prog_gener,String prog_tym,String prog_channel,String prog_channel_url,String checkbtnstatus,String trending) {
	        this.progName = name;
	        this.progUrl = url;
	        this.progLanguage = prog_language;
	        this.progGener = prog_gener;
	        this.progTime = prog_tym;
	        this.progChannel=prog_channel;
	        this.progChannelUrl=prog_channel_url;
	        this.checkBtnStatus=checkbtnstatus;
	        this.trending=trending;
	    }

	    /**
	     * Listing form with channel number. The trending argument is assigned, so
	     * getTrendingStatus() returns it for rows built here.
	     */
	    public ListFields(String name, String url,String prog_language,String prog_gener,String prog_tym,String prog_channel,String prog_channel_url,String checkbtnstatus,String lcnno,String trending){
	    	this.progName = name;
	        this.progUrl = url;
	        this.progLanguage = prog_language;
	        this.progGener = prog_gener;
	        this.progTime = prog_tym;
	        this.progChannel=prog_channel;
	        this.progChannelUrl=prog_channel_url;
	        this.checkBtnStatus=checkbtnstatus;
	        this.lcnno=lcnno;
	        this.trending=trending;
	    }

	   
		/**
		 * Returns the status string exactly as stored, with no parsing or default, so it is null
		 * for rows made by the 8-argument constructor.
		 */
		public String getCheckBtnStatus() {
	        return checkBtnStatus;
	    }

	    public String getfavChannellcn() {
	        return favChannellcn;
	    }
	    
	    public String getFavPrognext() {
	        return favPrognext;
	    }

	    public String getFavPrognow() {
	        return favPrognow;
	    }

	    /**
	     * Returns progUrl, which every constructor fills from its second argument and setImageUrl
	     * replaces.
	     */
	    public String getImageUrl() {
	        return progUrl;
	    }
	    
	    public String getlcnno(){
	    	return lcnno;
	    }

	    public String getName() {
	        return progName;
	    }
	    
	    public String getprogChannel(){
	    	return progChannel;
	    }
	    
	    public String getprogChannelUrl(){
	    	return progChannelUrl;
	    }
	   
	    public String getprogGener(){
	    	return progGener;
	    }
	    
	    public String getprogId() {
	        return progId;
	    }
	    
	    public String getprogLanguage() {
	        return progLanguage;
	    }
	   
	    public String getProgNext() {
	        return progNext;
	    }

	    public String getProgNow() {
	        return progNow;
	    }
	    
	    public String getprogTime(){
	    	return progTime;
	    }

	    /**
	     * Null for rows made by the 8-argument constructor, which never assigns trending.
	     */
	    public String getTrendingStatus() {
	        return trending;
	    }
	    
	    public void setCheckBtnStatus(String checkBtnStatus) {
	        this.checkBtnStatus = checkBtnStatus;
	    }
	    
	    public void setfavChannellcn(String lcn) {
	        this.favChannellcn = lcn;
	    }

	    public void setFavPrognext(String prognextFav) {
	        this.favPrognext = prognextFav;
	    }

	    public void setFavPrognow(String prognowFav) {
	        this.favPrognow = prognowFav;
	    }

	    /**
	     * Overwrites progUrl, the same field getImageUrl returns.
	     */
	    public void setImageUrl(String resId) {
	        this.progUrl = resId;
	    }

	    /**
	     * Sets lcnno after construction, which is how rows built with the 9-argument form get a
	     * channel number.
	     */
	    public void setlcnno(String resId) {
		        this.lcnno = resId;
		    }
	    
	    public void setName(String text) {
	        this.progName = text;
	    }
	   
	    public void setprogChannel(String channel) {
	        this.progChannel = channel;
	    }
	    
	    public void setprogChannelUrl(String channel) {
	        this.progChannelUrl = channel;
	    }
	    
	    public void setprogGener(String tag) {
	        this.progGener = tag;
	    }
	    
	    public void setprogId(String tag) {
	        this.progId = tag;
	    }
	    
	    public void setprogLanguage(String tag) {
	        this.progLanguage = tag;
	    }
	    
	    public void setProgNext(String tag) {
	        this.progNext = tag;
	    }

	    public void setProgNow(String tag) {
	    	 this.progNow = tag;
	    }
	    
	    public void setprogTime(String time) {
	  	   this.progTime = time;
	    }
	    
	    public void setTrendingStatus(String trend) {
	        this.trending = trend;
	    }



}
