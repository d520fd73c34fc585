/*
 * Groups a category name with programme id, video id and logo URL strings.
 */
package com.wellaria.gson;

public class Category{
	public String categoryname;
	public String programmeid;
	public String videoid;
	public String logofileurl;
}
