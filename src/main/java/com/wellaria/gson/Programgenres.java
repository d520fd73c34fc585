/*
 * Lists Genre entries under the singular field name genre.
 */
package com.wellaria.gson;

import java.util.List;

public class Programgenres{
	public List<Genre> genre;
}
