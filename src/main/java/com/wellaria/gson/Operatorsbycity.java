/*
 * Gson binds the JSON key "operator" to the cityoperatorlist Operator list.
 */
package com.wellaria.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Operatorsbycity{
	@SerializedName("operator")
	public List<Operator> cityoperatorlist;
}
