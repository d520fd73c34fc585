/*
 * Wraps one ScheduleGrid in a top-level object, under a field named ScheduleGrid.
 */
package com.wellaria.me;

public class ScheduleGridRootObject {
	public ScheduleGrid ScheduleGrid;
}
