/*
 * Outer wrapper exposing one ProgrammefulldetailsForapp object through a public field.
 */
package com.wellaria.gson;

public class UnscheduledProgramDetailsRootObject {

	public ProgrammefulldetailsForapp programmefulldetailsForapp;

}
