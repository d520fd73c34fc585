/*
 * Holds one public list of Programme objects, null until assigned.
 */
package com.wellaria.gson;

import java.util.List;

public class Programmesbyhybridgenreforheadend {

	public List<Programme> programme;

}
