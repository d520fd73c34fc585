/*
 * Outer wrapper holding one Programnextschedule, the same shape as ViewersLikeProgramRoot.
 */
package com.wellaria.gson;

public class SimilarProgramRoot {

	public Programnextschedule programnextschedule;
	
}
