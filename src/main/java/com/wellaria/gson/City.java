/*
 * Names a city with its state and country, plus two id strings.
 */
package com.wellaria.gson;

public class City{
	public String statecitymapid;
	public String cityid;
	public String countryname;
	public String statename;
	public String cityname;
}
