/*
 * Lists Event entries under the plural field name events.
 */
package com.wellaria.gson;

import java.util.List;

public class Liveevents{
	public List<Event> events;
}
