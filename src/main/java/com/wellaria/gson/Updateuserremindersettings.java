/*
 * Wraps one Updateuserreminderinfo; the empty public constructor leaves it null.
 */
package com.wellaria.gson;

public class Updateuserremindersettings {
	public Updateuserremindersettings(){
		
	}
	public Updateuserreminderinfo updateuserreminderinfo;

}
