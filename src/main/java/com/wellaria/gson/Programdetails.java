/*
 * Holds exactly one Programme, not a list.
 */
package com.wellaria.gson;

public class Programdetails{
	public Programme programme;
}
