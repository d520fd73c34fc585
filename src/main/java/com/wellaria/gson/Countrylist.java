/*
 * Pairs a country id with its name, and stores both as Strings.
 */
package com.wellaria.gson;

public class Countrylist{
	public String CountryId;
	public String CountryName;
}
