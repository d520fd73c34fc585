/*
 * Holds one public list of Info objects, null until assigned.
 */
package com.wellaria.gson;

import java.util.List;

public class Timezoneinfo {

	public List<Info> info; 
}
