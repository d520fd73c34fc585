/*
 * Outer wrapper exposing one Timezoneinfo object through a public field.
 */
package com.wellaria.gson;

public class TimeZoneRootObj {

	public Timezoneinfo timezoneinfo;
}
