/*
 * Groups five public lists, one of Programme and four of separate row types; each list starts
 * null.
 */
package com.wellaria.gson;

import java.util.List;

public class Programnextschedule {

	public List<Programme> programme;
	public List<Todayprogram> todayprogram;
	public List<Weekendprogram> weekendprogram;
	public List<Viewersprogram> viewersprogram;
	public List<Simillarprogram> simillarprogram;
}
