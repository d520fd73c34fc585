/*
 * Lists Teammatch entries under the plural field teammatches.
 */
package com.wellaria.gson;

import java.util.List;

public class Matchinfo{
	public List<Teammatch> teammatches;
}
