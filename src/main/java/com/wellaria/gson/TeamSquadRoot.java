/*
 * Outer wrapper exposing one TeamSquad object through a public field.
 */
package com.wellaria.gson;

public class TeamSquadRoot {

	public TeamSquad teamSquad;
	
}
