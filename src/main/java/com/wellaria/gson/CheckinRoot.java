/*
 * Wraps the ActiveCheckInUsers object, which carries a String check-in count.
 */
package com.wellaria.gson;

public class CheckinRoot{
	public ActiveCheckInUsers ActiveCheckInUsers;
}
