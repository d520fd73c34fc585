/*
 * Outer wrapper exposing one Userprofile, the same shape as UserProfileRootClass.
 */
package com.wellaria.gson;

public class UserprofileRootObject {

	public Userprofile userprofile;

}
