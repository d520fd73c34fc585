/*
 * Gson binds the key "operator" here to stateoperatorlist, in the same way as the city class.
 */
package com.wellaria.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Operatorsbystate{
	@SerializedName("operator")
	public List<Operator> stateoperatorlist;
}
