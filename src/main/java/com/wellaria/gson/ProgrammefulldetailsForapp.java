/*
 * Wraps one Programme object in a single public field, null until assigned.
 */
package com.wellaria.gson;

public class ProgrammefulldetailsForapp {

	public Programme programme;
}
