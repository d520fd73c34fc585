/*
 * Describes a language with display key, display value and favourite marker strings.
 */
package com.wellaria.gson;

public class Languagelist{
	public String languagename;
	public String displaykey;
	public String displayvalue;
	public String favlanguage;
}
