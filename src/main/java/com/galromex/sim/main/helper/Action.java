/*
 * Shared constants: a fixed decode flag and the refresh and update action names.
 */
package com.galromex.sim.main.helper;

public class Action {
    public static final boolean DECODED = true;

    public static final String ACTION_REFRESH = "refresh";
    public static final String ACTION_UPDATE = "update";
}
