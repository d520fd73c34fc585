/*
 * Holds a list of Programme entries in the field programme.
 */
package com.wellaria.gson;

import java.util.List;

public class Playingnownext {

    public List<Programme> programme;
}
