/*
 * A named group with its Teams. Each instance's hasdone starts false.
 */
package com.wellaria.gson;

public class Group{
	public String name;
	public Teams teams;
	public boolean hasdone = false;
}
