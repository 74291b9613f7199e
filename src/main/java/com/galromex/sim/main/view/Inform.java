/*
 * Wraps Toast with the short duration; error shows one fixed text that is not a string resource.
 */
package com.galromex.sim.main.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user as toasts.
 */
public class Inform {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void error(Context context) {
        show(context, "Something went wrong...");
    }
}
