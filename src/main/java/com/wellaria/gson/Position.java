/*
 * Pairs a position name with the Playerinfo entries for that position.
 */
package com.wellaria.gson;

import java.util.List;

public class Position{
	public List<Playerinfo> playerinfo;
	public String positionname;
}
