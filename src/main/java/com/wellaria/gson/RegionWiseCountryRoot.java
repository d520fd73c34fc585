/*
 * Outer wrapper exposing one Regionwisecountrylist object through a public field.
 */
package com.wellaria.gson;

public class RegionWiseCountryRoot {

	public Regionwisecountrylist regionwisecountrylist;

}
