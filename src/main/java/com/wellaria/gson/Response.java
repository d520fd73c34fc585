/*
 * Plain holder of status, message and reminder id strings plus one Headendlist.
 */
package com.wellaria.gson;

public class Response {
	
	public String responsestatus;
	public String message;
	
	public String reminderid;
	public Headendlist headendlist;

}
