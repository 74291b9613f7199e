/*
 * Styles small views: a rounded rectangle background, promotion and team badges coloured from hex
 * strings, and a fixed colour for each draw pot. Colour strings are accepted with or without a
 * leading '#'. Parse errors are caught and printed, so a bad colour does not propagate to the
 * caller.
 */
package com.galromex.sim.main.helper;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.galromex.sim.main.view.PromShape;
import com.galromex.sim.main.view.Shape;
import com.galromex.sim.tournament.model.Team;

public class ViewHelper {

    public static void createRoundedRect(View v, int bgColor, int strokeColor) {

        // Zero, which is fully transparent as a colour int, is treated as unset and replaced with
        // white.
        bgColor = bgColor == 0 ? Color.WHITE : bgColor;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // GradientDrawable takes the radius in pixels, so the same value gives smaller-looking
        // corners on denser screens.
        drawable.setCornerRadius(50);
        drawable.setColor(bgColor);
        v.setBackground(drawable);
    }

    public static void setPromotionBackground(TextView icoPromotion, String color) {
        try {
            if (color != null) {
                // The branch is chosen by contains, not startsWith. "ff0000" becomes "#ff0000",
                // while a value with '#' anywhere is parsed as it is. By the time a parse error is
                // caught below, the text is already white.
                if (color.contains("#")) {
                    icoPromotion.setTextColor(Color.WHITE);
                    PromShape.createCircle(icoPromotion, Color.parseColor(color), 0);
                } else {
                    icoPromotion.setTextColor(Color.WHITE);
                    PromShape.createCircle(icoPromotion, Color.parseColor("#" + color), 0);
                }
            } else {
                // A null colour passes 0 for both colour arguments and leaves the text colour
                // unchanged.
                PromShape.createCircle(icoPromotion, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setIcon(TextView imgIcon, Team team) {
        if (team != null && team.getName() != null) {
            // Only names longer than two characters get a badge, so "Lyon" shows "Ly". Shorter
            // names and a null team leave the view untouched.
            if (team.getName().length() > 2) {
                try {
                    imgIcon.setText(team.getName().substring(0, 2));

                    if (team.getColor() != null) {
                        if (team.getColor().contains("#")) {
                            imgIcon.setTextColor(Color.WHITE);
                            Shape.createCircle(imgIcon, Color.parseColor(team.getColor()), Color.WHITE, 3);
                        } else {
                            imgIcon.setTextColor(Color.WHITE);
                            Shape.createCircle(imgIcon, Color.parseColor("#" + team.getColor()), Color.WHITE, 3);
                        }
                    } else {
                        imgIcon.setTextColor(Color.WHITE);
                        Shape.createCircle(imgIcon, 0, Color.WHITE, 3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Set small icons
     */
    public static void setShortcut(TextView imgIcon, String team, String color) {
        // Uses the same two-character rule as setIcon, applied to a plain name. Here the colour
        // tints the text instead of white, and a null colour leaves the text colour as it was.
        if (team != null && team.length() > 2) {
            try {
                imgIcon.setText(team.substring(0, 2));

                if (color != null) {
                    if (color.contains("#")) {
                        imgIcon.setTextColor(Color.parseColor(color));
                        Shape.createCircle(imgIcon, 0, Color.parseColor(color), 3);
                    } else {
                        imgIcon.setTextColor(Color.parseColor("#" + color));
                        Shape.createCircle(imgIcon, 0, Color.parseColor("#" + color), 3);
                    }
                } else {
                    Shape.createCircle(imgIcon, 0, 0, 3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * Map pot color
     */
    public static String getPotColor(int pot) {
        // Pots 1 to 4 map to fixed colours. Every other value, including 0 and negatives, falls
        // through to this grey, which the default branch sets again.
        String potColor = "#c8c8c8"; //first grey

        switch (pot) {
            case 1:
                potColor = "#4de600";
                break;
            case 2:
                potColor = "#0080ff";
                break;
            case 3:
                potColor = "#fc7400";
                break;
            case 4:
                potColor = "#ff0000";
                break;
            default:
                potColor = "#c8c8c8";
                break;
        }
        return potColor;
    }
}
