/*
 * Lists Channelgenre entries under the plural field name channelgenres.
 */
package com.wellaria.gson;

import java.util.List;

public class Channelgenrelistforheadend{
	public List<Channelgenre> channelgenres;
}
