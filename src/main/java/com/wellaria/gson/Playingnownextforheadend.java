/*
 * Wraps a Programme list, with the same shape as Playingnownext.
 */
package com.wellaria.gson;

import java.util.List;

public class Playingnownextforheadend {

    public List<Programme> programme;

}
