/*
 * Holds one row of a channel list. A row is either a category heading built from a category name
 * alone, or a channel with name, image URL, genre, language, id and favourite flag. A channel row
 * also carries either a language id or the current and next programme names and times plus lcn.
 * Fields a constructor does not set stay null, and every field has a getter and a setter, so rows
 * can be changed after creation.
 */
package com.wellaria.today;

public class PopularChannelListFields {

	private String ChannelName		=null;
	private String ChannelUrl		=null;
	private String ChannelGener		=null;
	private String ChannelLanguage	=null;
	private String ChannelId		=null;
	private String categoryName		=null;
	private String languageId 		=null;
	private String c_nowprogname  	=null;
	private String c_nowprogtime  	=null;
	private String c_nextprogname  	=null;
	private String c_nextprogtime  	=null;
	private String lcn  			=null;
	private String isFavStatus		=null;
	
	/**
	 * Sets only categoryName and leaves every channel field null.
	 */
	public PopularChannelListFields(String categoryName) {		
		this.categoryName = categoryName;
	
	}
	/**
	 * Stores a language id, but leaves categoryName, lcn and the four now/next programme fields
	 * null.
	 */
	public PopularChannelListFields(String ChannelName,String imageUrl,String gener,String language,String channelId,String languageId,String isFav) {		
		this.ChannelName 		= ChannelName;
		this.ChannelUrl 		= imageUrl;
		this.ChannelGener 		= gener;		
		this.ChannelLanguage 	= language;
		this.ChannelId 			= channelId;
		this.languageId 		= languageId;
		this.isFavStatus 		= isFav;
	}
		/**
		 * isFav is the sixth argument, before the programme values, so callers must pass it in
		 * that position; categoryName and languageId stay null here.
		 */
		public PopularChannelListFields(String ChannelName,String imageUrl,String gener,String language,String channelId,String isFav,
				String nowprogramename,String nowproTime,String nextprogname,String nextprogtime,String lcn) {
			this.ChannelName 		= ChannelName;
			this.ChannelUrl 		= imageUrl;
			this.ChannelGener 		= gener;		
			this.ChannelLanguage 	= language;
			this.ChannelId 			= channelId;
			this.lcn			 	= lcn;
			this.isFavStatus 		= isFav;
			this.c_nowprogname 		= nowprogramename;
			this.c_nowprogtime 		= nowproTime;
			this.c_nextprogname 	= nextprogname;
			this.c_nextprogtime 	= nextprogtime;			
		}
		
	public String getCategoryName() {
		return categoryName;
	}
	
	public String getImageUrl() {
		return ChannelUrl;
	}
	
	public String getChannelName() {
		return ChannelName;
	}	
		
	public String getChannelGener() {
		return ChannelGener;
	}
	
	public String getChannelLanguage() {
		return ChannelLanguage;
	}	
	
	public String getChannelId() {
		return ChannelId;
	}	
	
	public String getlanguageId() {
		return languageId;
	}
	
	public String getC_nowprogname() {
		return c_nowprogname;
	}
	
	public String getC_nowprogtime() {
		return c_nowprogtime;
	}

	public String getC_nextprogname() {
		return c_nextprogname;
	}
	
	public String getC_nextprogtime() {
		return c_nextprogtime;
	}
	
	public String getlcn() {
		return lcn;
	}
	
	public String getisFavStatus() {
		return isFavStatus;
	}
	
	/**
	 * The favourite flag is stored as a String like every other field, not as a boolean.
	 */
	public void setisFavStatus(String isFavStats) {
		this.isFavStatus = isFavStats;
	}	
	
	public void setlanguageId(String langId) {
		this.languageId = langId;
	}
	public void setCCategoryName(String cCategoryName) {
		this.categoryName = cCategoryName;
	}
	
	public void setImageUrl(String imageUrl) {
		this.ChannelUrl = imageUrl;
	}
	
	public void setChannelName(String ChannName) {
		this.ChannelName = ChannName;
	}
	
	public void setChannelGener(String gener) {
		this.ChannelGener = gener;
	}
		
	public void setChannelLanguage(String gener) {
		this.ChannelLanguage = gener;
	}
	public void setChannelId(String chanId) {
		this.ChannelId = chanId;
	}
	
	public void setC_nowprogname(String nwprgname) {
		this.c_nowprogname=nwprgname;
	}
	
	public void setC_nowprogtime(String nwprgtime) {
		this.c_nowprogtime=nwprgtime;
	}

	public void setC_nextprogname(String nxtprgname) {
		this.c_nextprogname=nxtprgname;
	}
	
	public void setC_nextprogtime(String nxtprgtime) {
		this.c_nextprogtime=nxtprgtime;
	}	
	
	public void setlcn(String lcn) {
		this.lcn=lcn;
	}
	
}
