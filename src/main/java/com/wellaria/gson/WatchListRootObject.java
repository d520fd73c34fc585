/*
 * Outer wrapper exposing one Userprogrammes object through a public field.
 */
package com.wellaria.gson;

public class WatchListRootObject {

	public Userprogrammes userprogrammes;

}
