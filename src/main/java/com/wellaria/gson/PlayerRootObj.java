/*
 * Wraps one Player object, whose playerinfo list holds Playerinfo entries.
 */
package com.wellaria.gson;

public class PlayerRootObj{
	public Player player;
}
