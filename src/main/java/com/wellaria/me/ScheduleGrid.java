/*
 * Holds a schedule grid's channels as a public list field.
 */
package com.wellaria.me;

import com.wellaria.gson.Channel;

import java.util.List;

public class ScheduleGrid {
	public List<Channel> channel;
}
