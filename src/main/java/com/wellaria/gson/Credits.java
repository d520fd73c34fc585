/*
 * Holds lists of actor and director names. Both start null, so check them before iterating.
 */
package com.wellaria.gson;

import java.util.List;

public class Credits {

    public List<String> actor = null;
    public List<String> director = null;

}
