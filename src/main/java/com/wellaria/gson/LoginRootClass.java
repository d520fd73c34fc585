/*
 * Wraps one Userprofile object under the field userprofile.
 */
package com.wellaria.gson;

public class LoginRootClass{
	public Userprofile userprofile;
}
