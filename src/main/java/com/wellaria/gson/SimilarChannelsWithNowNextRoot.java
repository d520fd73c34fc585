/*
 * Outer wrapper whose field name matches its type name, capital first letter included.
 */
package com.wellaria.gson;

public class SimilarChannelsWithNowNextRoot {

	public SimilarChannelsWithNowNext SimilarChannelsWithNowNext;

}
