/*
 * Checks through the package manager whether an app is installed, and opens an app's store page by
 * handing a web link to any app that handles ACTION_VIEW.
 */
package com.galromex.sim.main.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Links to other apps: whether one is installed, and its store page.
 */
public class Helper {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details; an unknown package throws and the method
            // returns false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void playIntent(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
}
