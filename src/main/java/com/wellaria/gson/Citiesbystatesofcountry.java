/*
 * Lists City entries under the singular field name city.
 */
package com.wellaria.gson;

import java.util.List;

public class Citiesbystatesofcountry{
	public List<City> city;
}
