/*
 * Holds a Programme list, with the same shape as Playingnownext and Premierprograms.
 */
package com.wellaria.gson;

import java.util.List;

public class Playingweekend {

    public List<Programme> programme;
}
