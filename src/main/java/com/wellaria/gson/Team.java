/*
 * Plain holder of team and tally values kept as strings, plus a list of Playerinfo entries.
 */
package com.wellaria.gson;

import java.util.List;

public class Team {

	public String teamid;
	public String teamlogo;
	public String teamname;
	public String teamflag;
	public String matchesplayed;
	public String win;
	public String lost;
	public String drop;
	public List<Playerinfo> playerinfo;
	public String goalsfor;
	public String goalsagainst;
	public String goaldifference;
	public String points;

	/**
	 * Only non-string field; it starts false, while every other field starts null.
	 */
	public boolean flag = false;
	
}
