/*
 * Outer wrapper exposing one Topprogrammesbydate object through a public field.
 */
package com.wellaria.gson;

public class TopProgramByDateMain {

	public Topprogrammesbydate topprogrammesbydate;
	
}
