package com.galromex.sim.main.app.remote.active;

import java.util.List;

/**
 * Promoted apps (remote key "app_mob"), each shown at its place on a screen. Gson reads it by field
 * name.
 */
public class AppMob {
    private List<AppItem> apps;

    public boolean hasApps() {
        return apps != null && !apps.isEmpty();
    }

    /**
     * The first app for the place, or null.
     */
    public AppItem getForPlace(int place) {
        if (apps == null) return null;
        for (AppItem appItem : apps) {
            if (appItem.getPlace() == place) return appItem;
        }
        return null;
    }
}
