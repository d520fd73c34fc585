/*
 * Holds an ID and a Description as two String fields.
 */
package com.wellaria.gson;

public class Exception{
	public String ID;
	public String Description;
}
