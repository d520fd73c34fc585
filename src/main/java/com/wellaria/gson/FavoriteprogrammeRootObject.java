/*
 * Wraps one Userfavouriteprogrammes object under a lowercase field.
 */
package com.wellaria.gson;

public class FavoriteprogrammeRootObject{
	public Userfavouriteprogrammes userfavouriteprogrammes;
}
