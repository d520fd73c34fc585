/*
 * Describes a genre with an id, a name and two logo URL strings.
 */
package com.wellaria.gson;

public class Genre{
	public String logourl;
	public String id;
	public String name;
	public String logourlpng;
}
