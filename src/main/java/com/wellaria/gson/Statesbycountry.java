/*
 * Holds one public list of State objects, null until assigned.
 */
package com.wellaria.gson;

import java.util.List;

public class Statesbycountry {

	public List<State> state;
}
