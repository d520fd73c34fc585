/*
 * Wraps one Programdetails object, with the same shape as ProgramFullDetailsbyStartTimeRoot.
 */
package com.wellaria.gson;

public class ProgramdetailsRoot{
	public Programdetails programdetails;
}
