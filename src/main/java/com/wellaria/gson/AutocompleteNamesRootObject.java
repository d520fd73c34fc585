/*
 * Wraps the AutocompleteProgrammesAndChannels object under a field with the identical name.
 */
package com.wellaria.gson;

public class AutocompleteNamesRootObject{
	public AutocompleteProgrammesAndChannels AutocompleteProgrammesAndChannels;
}
