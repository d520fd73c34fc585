/*
 * Wraps one Premierprograms object and its Programme list.
 */
package com.wellaria.gson;

public class PremieresProgramRoot{
	public Premierprograms premierprograms;
}
