/*
 * Same shape as SimilarProgramRoot: one Programnextschedule in a public field.
 */
package com.wellaria.gson;

public class ViewersLikeProgramRoot {

	public Programnextschedule programnextschedule;
	
}
