/*
 * Holds one public list of Programdiscussion entries, null until assigned.
 */
package com.wellaria.gson;

import java.util.List;

public class Woidiscussion {

	public List<Programdiscussion> programdiscussion;
	
}
