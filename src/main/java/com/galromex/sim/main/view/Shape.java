package com.galromex.sim.main.view;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Circle backgrounds for team icons.
 */
public class Shape {

    /**
     * A fill of 0 leaves the circle empty. The stroke width is in pixels, like the corner radius in
     * ViewHelper.createRoundedRect.
     */
    public static void createCircle(View v, int fillColor, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        v.setBackground(drawable);
    }
}
