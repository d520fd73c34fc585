/*
 * Plain holder of eight public string fields, all null until assigned.
 */
package com.wellaria.gson;

public class Teammatcheinfo {

	public String teamid;
	public String team;
	public String iswinner;
	public String goals;
	public String matchid;
	public String teamflag;
	public String matchtitle;
	public String starttime;
}
