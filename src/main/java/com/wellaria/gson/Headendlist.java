/*
 * Lists Headendinfo entries under the singular field headendinfo.
 */
package com.wellaria.gson;

import java.util.List;

public class Headendlist{
	public List<Headendinfo> headendinfo;
}
