/*
 * Wraps one Programgenres object, whose genre list holds Genre entries.
 */
package com.wellaria.gson;

public class CategoriesRoot{
    public Programgenres programgenres;
}
