/*
 * Wraps one Fullprogrammedetails object under a field of that name.
 */
package com.wellaria.gson;

public class Getfullprogrammedetails{
	public Fullprogrammedetails fullprogrammedetails;
}
