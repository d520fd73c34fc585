/*
 * Same shape as VideocategoryDetailRootObject: one Videocategoryrepository in a public field.
 */
package com.wellaria.gson;

public class VideosbyProgrammeRoot {

	public Videocategoryrepository videocategoryrepository;
	
}
