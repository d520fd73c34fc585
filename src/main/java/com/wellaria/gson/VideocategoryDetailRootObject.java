/*
 * Outer wrapper exposing one Videocategoryrepository object through a public field.
 */
package com.wellaria.gson;

public class VideocategoryDetailRootObject {

	public Videocategoryrepository videocategoryrepository;

}
