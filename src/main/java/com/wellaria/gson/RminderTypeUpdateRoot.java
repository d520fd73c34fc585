/*
 * Outer wrapper exposing one Updateuserremindersettings object through a public field.
 */
package com.wellaria.gson;

public class RminderTypeUpdateRoot {

	public Updateuserremindersettings updateuserremindersettings;
	
}
