/*
 * Outer wrapper exposing one Statesbycountry object through a public field.
 */
package com.wellaria.gson;

public class StatesRoot {

	public Statesbycountry statesbycountry;
}
