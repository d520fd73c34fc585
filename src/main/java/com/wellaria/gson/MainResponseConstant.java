/*
 * Wraps one Response object under the lowercase field response.
 */
package com.wellaria.gson;

public class MainResponseConstant {
  public Response response;
}
