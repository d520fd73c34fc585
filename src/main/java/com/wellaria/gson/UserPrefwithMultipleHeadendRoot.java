/*
 * Outer wrapper exposing one Userpreferenceforappwithmultipleheadend object through a public
 * field.
 */
package com.wellaria.gson;

public class UserPrefwithMultipleHeadendRoot {

	public Userpreferenceforappwithmultipleheadend userpreferenceforappwithmultipleheadend;
	
}
