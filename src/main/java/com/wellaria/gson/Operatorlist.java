/*
 * Holds an operator's names and id plus a nested Operator list.
 */
package com.wellaria.gson;

import java.util.List;

public class Operatorlist{
	public List<Operator> operators;
	public String publicname;
	public String operatortypename;
	public String operatorid;
	public String operatorname;
}
