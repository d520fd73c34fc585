/*
 * Wraps one User object in a single public field.
 */
package com.wellaria.gson;

public class Userprofile {
	
	public User user;

}
