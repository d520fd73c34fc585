/*
 * Wraps one Matchinfo object, whose teammatches list holds Teammatch entries.
 */
package com.wellaria.gson;

public class MatchScheduleRoot{
	public Matchinfo matchinfo;
}
