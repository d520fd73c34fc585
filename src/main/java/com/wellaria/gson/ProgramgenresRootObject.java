/*
 * Wraps one Programgenres object, with the same shape as CategoriesRoot.
 */
package com.wellaria.gson;

public class ProgramgenresRootObject{
	public Programgenres programgenres;
}
