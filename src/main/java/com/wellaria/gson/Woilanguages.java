/*
 * Holds one public list of Language objects, null until assigned.
 */
package com.wellaria.gson;

import java.util.List;

public class Woilanguages {
	
	public List<Language> language;
}
