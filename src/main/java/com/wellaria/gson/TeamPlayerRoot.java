/*
 * Outer wrapper exposing one Teams object through a public field.
 */
package com.wellaria.gson;

public class TeamPlayerRoot {

	public Teams teams;
	
}
