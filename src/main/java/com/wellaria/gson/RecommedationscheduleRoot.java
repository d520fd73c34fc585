/*
 * Outer wrapper exposing one Recommedationschedule object through a public field.
 */
package com.wellaria.gson;

public class RecommedationscheduleRoot {

	public Recommedationschedule recommedationschedule;
}
