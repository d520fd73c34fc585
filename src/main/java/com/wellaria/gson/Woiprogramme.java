/*
 * Holds one public list of Programme objects, null until assigned.
 */
package com.wellaria.gson;

import java.util.List;

public class Woiprogramme {

	public List<Programme> programme;
	
}
