/*
 * Pairs one User with one Headendlist, both null until assigned.
 */
package com.wellaria.gson;

public class Userpreferenceforappwithmultipleheadend {
	public User user;
	public Headendlist headendlist;
	
}
