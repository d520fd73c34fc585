/*
 * Holds one discussion entry, made of its date, text and username, as mutable strings set through
 * the constructor or setters.
 */
package com.wellaria.today;

public class DiscussionFields
{
	private String discussiondate;
	private String discussion;
	private String username;
	
	
	/**
	 * Stores the arguments as given, in the order date, text, username, with no checks, so nulls
	 * are kept.
	 */
	public DiscussionFields(String discussiondateValue,String discussionValue, String usernameValue)
	{
		this.discussiondate = discussiondateValue;
		this.discussion = discussionValue;
		this.username=usernameValue;
	}
	public String getDiscussion() {
		return discussion;
	}
	public String getDiscussiondate() {
		return discussiondate;
	}
	public String getUsername() {
		return username;
	}
	
	public void setDiscussion(String discussion) {
		this.discussion = discussion;
	}
	public void setDiscussiondate(String discussiondate) {
		this.discussiondate = discussiondate;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	
}
