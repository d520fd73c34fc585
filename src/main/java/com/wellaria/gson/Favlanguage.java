/*
 * Lists Languagelist entries in a field named languagelist.
 */
package com.wellaria.gson;

import java.util.List;

public class Favlanguage{
	public List<Languagelist> languagelist;
}
