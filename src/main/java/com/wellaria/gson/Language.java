/*
 * Names a language with its id and logo URL strings.
 */
package com.wellaria.gson;

public class Language{
	public String name;
	public String logourl;
	public String id;
}
