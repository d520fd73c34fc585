/*
 * Holds one public list of Position objects, null until assigned.
 */
package com.wellaria.gson;

import java.util.List;

public class Squad {

	public List<Position> position;
}
