/*
 * Declares a single no-argument callback, reloadActionBar, for implementers.
 */
package com.wellaria.today;

public interface reloadActionRefresh {

	public void reloadActionBar();

}
