/*
 * Wraps one Operatorlistbyregioncountryid object under a field of the same name.
 */
package com.wellaria.gson;

public class OperatorByCountryRegionRoot{
	public Operatorlistbyregioncountryid operatorlistbyregioncountryid;
}
