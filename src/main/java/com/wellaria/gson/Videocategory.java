/*
 * Holds one public list of Category objects, null until assigned.
 */
package com.wellaria.gson;

import java.util.List;

public class Videocategory {

	public List<Category> category;

}
