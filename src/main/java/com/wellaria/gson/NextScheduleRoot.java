/*
 * Wraps one Programnextschedule object under the field programnextschedule.
 */
package com.wellaria.gson;

public class NextScheduleRoot{
	public Programnextschedule programnextschedule;
}
