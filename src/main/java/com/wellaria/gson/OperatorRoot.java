/*
 * Holds the state and city operator wrappers, and both read their lists from the key operator.
 */
package com.wellaria.gson;

public class OperatorRoot{
	public Operatorsbystate operatorsbystate;
	public Operatorsbycity operatorsbycity;
}
