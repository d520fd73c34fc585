/*
 * Holds a status string and a message in two public fields.
 */
package com.wellaria.constant;

public class Response {
	public String responsestatus;
	public String message;
}
