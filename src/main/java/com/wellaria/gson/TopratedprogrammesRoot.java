/*
 * Outer wrapper exposing one Topratedprogrammes object through a public field.
 */
package com.wellaria.gson;

public class TopratedprogrammesRoot {

	public Topratedprogrammes topratedprogrammes;
}
