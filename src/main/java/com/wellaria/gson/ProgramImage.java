/*
 * Holds thumbnail, image path and gallery image URL strings.
 */
package com.wellaria.gson;

public class ProgramImage{
	public String thumbnail;
	public String imagefilepath;
	public String galleryimageUrl;
}
