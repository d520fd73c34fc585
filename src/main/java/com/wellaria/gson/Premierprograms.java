/*
 * Holds a Programme list under the field programme.
 */
package com.wellaria.gson;

import java.util.List;

public class Premierprograms{
	public List<Programme> programme;
}
