/*
 * Outer wrapper holding one Programmesbyhybridgenreforheadend object in a public field.
 */
package com.wellaria.gson;

public class ProgrammesByHybridGenreRoot {

	public Programmesbyhybridgenreforheadend programmesbyhybridgenreforheadend;
}
