/*
 * Holds one public list of Countrylist entries, null until assigned.
 */
package com.wellaria.gson;

import java.util.List;

public class Regionwisecountrylist {

	public List<Countrylist> countrylist;

}
