/*
 * Outer wrapper holding one Channelsbychannelcategory object in a public field.
 */
package com.wellaria.gson;

public class TrendingProgramRoot {

	public Channelsbychannelcategory channelsbychannelcategory;

}
