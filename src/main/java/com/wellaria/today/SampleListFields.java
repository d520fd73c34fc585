/*
 * Holds three strings (an id, a category name and a vpid), each with a getter and setter; the
 * constructors set the category name, optionally together with the id.
 */
package com.wellaria.today;

public class SampleListFields {
	private String videiId;
	private String categoryName;
	private String vpid;
	
	public SampleListFields(String categoryName) {
		super();		
		this.categoryName = categoryName;
	}
	
	/**
	 * Stores the second argument as categoryName; vpid stays null until setVpid is called.
	 */
	public SampleListFields(String id, String rssurl, String channelLogo) {
		super();
		videiId = id;
		this.categoryName = rssurl;		
	}
	
	public String getcategoryName() {
		return categoryName;
	}
	public String getId() {
		return videiId;
	}
	public String getVpid() {
		return vpid;
	}
	public void setcategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public void setId(String id) {
		videiId = id;
	}
	public void setVpid(String vpid) {
		this.vpid = vpid;
	}
	
}
