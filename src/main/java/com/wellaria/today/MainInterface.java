/*
 * Two refresh callbacks: one with no arguments, one taking three strings.
 */
package com.wellaria.today;

public interface MainInterface {
	public void doRefresh();

	public void doRefresh(String channellanguag, String genre, String time);

}
