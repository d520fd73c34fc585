/*
 * Wraps one Operatorlist object under the lowercase field operatorlist.
 */
package com.wellaria.gson;

public class OperatorlistRootObject{
	public Operatorlist operatorlist;
}
