/*
 * Plain holder of three public string fields; each stays null until assigned.
 */
package com.wellaria.gson;

public class ProgrammeAndChannelList {

	public String typeid;
	public String rtype;
	public String typename;
}
