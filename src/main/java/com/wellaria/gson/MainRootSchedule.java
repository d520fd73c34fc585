/*
 * Wraps one Topratedprogrammes object under the field topratedprogrammes.
 */
package com.wellaria.gson;

public class MainRootSchedule{
	public Topratedprogrammes topratedprogrammes;
}
