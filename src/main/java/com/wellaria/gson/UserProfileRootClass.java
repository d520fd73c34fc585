/*
 * Outer wrapper exposing one Userprofile, the same shape as UserprofileRootObject.
 */
package com.wellaria.gson;

public class UserProfileRootClass {

	public Userprofile userprofile;
}
