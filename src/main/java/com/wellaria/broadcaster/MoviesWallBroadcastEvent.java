/*
 * Carries a column count as a string and also copies it into the shared static
 * WellaRiaConstant.numCol when built.
 */
package com.wellaria.broadcaster;

import com.wellaria.constant.WellaRiaConstant;

public class MoviesWallBroadcastEvent {
	private String numCol = "4";

	public MoviesWallBroadcastEvent(String colNum) {

		numCol = colNum;

		WellaRiaConstant.numCol = numCol;

	}

	public String noOfCol() {
		return numCol;
	}

}
