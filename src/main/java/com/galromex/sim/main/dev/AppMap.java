package com.galromex.sim.main.dev;

import android.app.Activity;

import com.galromex.sim.BuildConfig;
import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.app.remote.active.AppItem;
import com.galromex.sim.main.helper.Firelog;

/**
 * Keeps track of this install and reports clicks on promoted apps.
 */
public class AppMap {

    /**
     * Returns true when this version was already recorded. Otherwise records it.
     */
    public static boolean isInstalled(Activity activity) {
        AppData appData = AppData.getInstance(activity.getApplicationContext());
        if (appData.isUpdated(BuildConfig.VERSION_CODE)) {
            appData.setInstalled(BuildConfig.VERSION_CODE);
            return false;
        }
        return true;
    }

    /**
     * Called after the promoted app's link has been opened.
     */
    public static void adStats(Activity activity, AppItem appItem) {
        Firelog.log(activity, "M001", "Open " + appItem.getName(), "AppMob");
    }
}
