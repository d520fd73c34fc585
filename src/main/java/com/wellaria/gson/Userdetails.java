/*
 * Wraps one Thirdpartyregistration object in a single public field.
 */
package com.wellaria.gson;

public class Userdetails {

	public Thirdpartyregistration thirdpartyregistration;
}
