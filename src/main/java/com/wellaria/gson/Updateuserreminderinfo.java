/*
 * Three string settings fields; the empty public constructor leaves each one null.
 */
package com.wellaria.gson;

public class Updateuserreminderinfo {
	
	public Updateuserreminderinfo(){
		
	}
	public String status;
	public String isphonereminder;
	public String ispushnotification;

}
