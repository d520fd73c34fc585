/*
 * Wraps Citiesbystatesofcountry, whose city list holds City entries.
 */
package com.wellaria.gson;

public class CitiesRoot{
	public Citiesbystatesofcountry citiesbystatesofcountry;
}
