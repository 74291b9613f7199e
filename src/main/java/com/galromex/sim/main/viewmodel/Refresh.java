/*
 * Named integer codes kept together as constants, with NO set to zero.
 */
package com.galromex.sim.main.viewmodel;

public class Refresh {
    public static final int NO = 0;
    public static final int SCORE_CODE = 1995;
    public static final int BIND_CODE = 1224;
    public static final int DRAW_CODE = 1552;
}
