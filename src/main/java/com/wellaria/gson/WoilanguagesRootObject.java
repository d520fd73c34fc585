/*
 * Pairs one Woilanguages with one Favlanguage, both null until assigned.
 */
package com.wellaria.gson;

public class WoilanguagesRootObject {

	public Woilanguages woilanguages;
	public Favlanguage favlanguage;
	
}
