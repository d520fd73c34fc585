/*
 * Wraps one Liveevents object, whose events list holds Event entries.
 */
package com.wellaria.gson;

public class EventRootObj{
	public Liveevents liveevents;
}
