/*
 * Wraps one Playingnownext object, which holds a Programme list.
 */
package com.wellaria.gson;

public class NowNextRoot{
	public Playingnownext playingnownext;
}
