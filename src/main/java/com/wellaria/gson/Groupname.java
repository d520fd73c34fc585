/*
 * Holds just a group name as a single String field.
 */
package com.wellaria.gson;

public class Groupname{
	public String name;
}
