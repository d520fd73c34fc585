/*
 * Wraps one Woidiscussion object under the field woidiscussion.
 */
package com.wellaria.gson;

public class ProgramDiscussionFetch{
	public Woidiscussion woidiscussion;
}
