/*
 * Holds one public list of Video objects named videos, null until assigned.
 */
package com.wellaria.gson;

import java.util.List;

public class Videocategoryrepository {

	public List<Video> videos;
}
