/*
 * Wraps one Matches object, which holds a single match's details.
 */
package com.wellaria.gson;

public class MAtchDetailsRoot{
	public Matches matches;
}
