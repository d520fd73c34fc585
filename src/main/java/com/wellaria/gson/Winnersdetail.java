/*
 * Plain holder of two strings, years and title, both null initially.
 */
package com.wellaria.gson;

public class Winnersdetail {

	public String years;
	public String title;
}
