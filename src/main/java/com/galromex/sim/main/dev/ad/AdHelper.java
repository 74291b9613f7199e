package com.galromex.sim.main.dev.ad;

import android.app.Activity;

/**
 * Starts the ad networks. MAX ads need no start of their own here, so the callback runs at once.
 */
public class AdHelper {

    public static void init(Activity activity, InitCallback callback) {
        callback.onInitialized();
    }

    public interface InitCallback {
        void onInitialized();
    }
}
