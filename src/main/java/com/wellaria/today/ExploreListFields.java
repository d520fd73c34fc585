/*
 * Holds a programme's name and image URL as a mutable pair; the constructor sets both, and each
 * field has its own getter and setter.
 */
package com.wellaria.today;

public class ExploreListFields {
	private String progName, progUrl;
	
	public ExploreListFields(String name, String url){
		this.progName = name;
		this.progUrl = url;
	}
	

	public String getImageUrl() {
		return progUrl;
	}

	public String getName() {
		return progName;
	}
	
	public void setImageUrl(String url) {
		progUrl = url;
	}

	public void setName(String str) {
		progName = str;
	}
}
