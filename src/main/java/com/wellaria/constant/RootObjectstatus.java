/*
 * Wraps one Response in a public field named response.
 */
package com.wellaria.constant;

public class RootObjectstatus {
    public Response response;
}
