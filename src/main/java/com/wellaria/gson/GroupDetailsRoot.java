/*
 * Wraps one Groups object, whose group list holds Group entries.
 */
package com.wellaria.gson;

public class GroupDetailsRoot{
	public Groups groups;
}
