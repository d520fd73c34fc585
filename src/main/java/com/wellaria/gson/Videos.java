/*
 * Holds one public list of Video objects named video, null until assigned.
 */
package com.wellaria.gson;

import java.util.List;

public class Videos {

	public List<Video> video;

}
