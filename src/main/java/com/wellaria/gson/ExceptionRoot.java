/*
 * Within this package the field type resolves to this package's Exception, not
 * java.lang.Exception.
 */
package com.wellaria.gson;

public class ExceptionRoot{
	public Exception Exception;
}
