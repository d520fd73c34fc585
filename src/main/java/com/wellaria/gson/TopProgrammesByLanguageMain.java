/*
 * Outer wrapper exposing one Topprogrammesbylanguage object through a public field.
 */
package com.wellaria.gson;

public class TopProgrammesByLanguageMain {

	public Topprogrammesbylanguage topprogrammesbylanguage;
	
}
