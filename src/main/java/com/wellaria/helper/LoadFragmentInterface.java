/*
 * Declares a single no-argument callback for implementers, with no return value.
 */
package com.wellaria.helper;

public interface LoadFragmentInterface {

	public void fragmentBecameVisible();

}
