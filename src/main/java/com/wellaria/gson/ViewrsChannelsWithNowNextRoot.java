/*
 * Same shape as SimilarChannelsWithNowNextRoot, including the capitalized field name.
 */
package com.wellaria.gson;

public class ViewrsChannelsWithNowNextRoot {

	public SimilarChannelsWithNowNext SimilarChannelsWithNowNext;

}
