/*
 * Lists Group entries under the singular field name group.
 */
package com.wellaria.gson;

import java.util.List;

public class Groups{
	public List<Group> group;
}
