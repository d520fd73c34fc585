/*
 * Outer wrapper exposing one Similarprogrammes object through a public field.
 */
package com.wellaria.gson;

public class SimilarProgrammesRootObject {

	public Similarprogrammes similarprogrammes;

}
