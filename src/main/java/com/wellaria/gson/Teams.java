/*
 * Holds two public lists, Teaminfo entries and Team entries, both null initially.
 */
package com.wellaria.gson;

import java.util.List;

public class Teams {

	public List<Teaminfo> teaminfo;
	public List<Team> team;
	
}
