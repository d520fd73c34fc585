/*
 * Wraps one Programdetails object, which holds a single Programme.
 */
package com.wellaria.gson;

public class ProgramFullDetailsbyStartTimeRoot {
    public Programdetails programdetails;
}
