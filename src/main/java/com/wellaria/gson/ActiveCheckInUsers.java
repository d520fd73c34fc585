/*
 * Holds the check-in count as a String, so callers parse it themselves.
 */
package com.wellaria.gson;

public class ActiveCheckInUsers{
    public String NumberOfCheckIns;
}
