/*
 * Outer wrapper exposing one Searchprogramme object through a public field.
 */
package com.wellaria.gson;

public class SearchprogrammeRoot {

	public Searchprogramme searchprogramme;
}
