/*
 * Holds a single channel genre name as a String.
 */
package com.wellaria.gson;

public class Channelgenre{
	public String channelgenre;
}
