/*
 * Outer wrapper holding one Woilanguages object, null until assigned.
 */
package com.wellaria.gson;

public class RegionalChannelRoot {
	
	public Woilanguages woilanguages;

}
