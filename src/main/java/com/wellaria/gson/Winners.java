/*
 * Holds one public list of Winnersdetail entries, null until assigned.
 */
package com.wellaria.gson;

import java.util.List;

public class Winners {

	public List<Winnersdetail> winnersdetails;
}
