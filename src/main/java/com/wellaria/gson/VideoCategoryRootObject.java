/*
 * Outer wrapper exposing one Videocategory object through a public field.
 */
package com.wellaria.gson;

public class VideoCategoryRootObject {

	public Videocategory videocategory;

}
