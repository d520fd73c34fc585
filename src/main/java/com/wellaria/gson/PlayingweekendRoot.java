/*
 * Wraps one Playingweekend object and its Programme list.
 */
package com.wellaria.gson;

public class PlayingweekendRoot{
	public Playingweekend playingweekend;
}
