/*
 * Outer wrapper exposing one Trendingprogramme object through a public field.
 */
package com.wellaria.gson;

public class TrendingprogrammeRoot {

	public Trendingprogramme trendingprogramme;
}
