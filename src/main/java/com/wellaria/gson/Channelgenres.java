/*
 * Lists Channelgenre entries under the singular field name channelgenre.
 */
package com.wellaria.gson;

import java.util.List;

public class Channelgenres{
	public List<Channelgenre> channelgenre;
}
