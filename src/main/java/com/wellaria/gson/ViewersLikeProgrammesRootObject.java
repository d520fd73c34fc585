/*
 * Outer wrapper exposing one Viewerslikeprogrammes object through a public field.
 */
package com.wellaria.gson;

public class ViewersLikeProgrammesRootObject {

	public Viewerslikeprogrammes viewerslikeprogrammes;

}
