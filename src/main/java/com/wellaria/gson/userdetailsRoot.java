/*
 * Outer wrapper exposing one Userdetails object through a public field.
 */
package com.wellaria.gson;

public class userdetailsRoot {

	public Userdetails userdetails;
	
}
