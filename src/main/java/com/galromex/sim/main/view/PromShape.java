package com.galromex.sim.main.view;

import android.view.View;

/**
 * Circle backgrounds for the promotion marks in the tables.
 */
public class PromShape {

    /**
     * A fill of 0 leaves the circle empty, and a stroke of 0 draws no ring.
     */
    public static void createCircle(View v, int fillColor, int strokeColor) {
        Shape.createCircle(v, fillColor, strokeColor, 3);
    }
}
