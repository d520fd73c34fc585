/*
 * Lists Operatorlist entries, and each entry carries its own Operator list.
 */
package com.wellaria.gson;

import java.util.List;

public class Operatorlistbyregioncountryid{
	public List<Operatorlist> operatorlist;
}
