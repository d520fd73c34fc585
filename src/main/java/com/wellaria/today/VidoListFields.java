/*
 * Holds a programme's name, image URL and id as strings; getImageUrl and setImageUrl read and
 * write progUrl, and getName and setName map to progName.
 */
package com.wellaria.today;

public class VidoListFields {

	private String progName;
	private String progUrl;
	private String progId;

	public VidoListFields(String progName, String progUrl, String progId) {
		this.progName = progName;
		this.progUrl = progUrl;
		this.progId = progId;
	}

	public String getImageUrl() {
		return progUrl;
	}

	public String getName() {
		return progName;
	}

	public String getProgId() {
		return progId;
	}

	public void setImageUrl(String progUrl) {
		this.progUrl = progUrl;
	}

	public void setName(String progName) {
		this.progName = progName;
	}

	public void setProgId(String progId) {
		this.progId = progId;
	}

}
