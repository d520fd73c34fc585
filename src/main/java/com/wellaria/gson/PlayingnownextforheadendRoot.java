/*
 * Wraps one Playingnownextforheadend object and its Programme list.
 */
package com.wellaria.gson;

public class PlayingnownextforheadendRoot{
	public Playingnownextforheadend playingnownextforheadend;
}
