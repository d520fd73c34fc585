/*
 * Plain holder of three public string fields, all null until assigned.
 */
package com.wellaria.gson;

public class State {

	public String stateid;
	public  String statename;
	public String countrystatemapid;
	
}
