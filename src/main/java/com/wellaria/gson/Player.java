/*
 * Lists Playerinfo entries under the field playerinfo.
 */
package com.wellaria.gson;

import java.util.List;

public class Player{
	public List<Playerinfo> playerinfo;
}
