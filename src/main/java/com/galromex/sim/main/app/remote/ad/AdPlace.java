package com.galromex.sim.main.app.remote.ad;

import java.util.List;

/**
 * One ad place (a screen, e.g. 2000) with its items by type: 100 banner, 300 interstitial, 500
 * rewarded. A blocked place offers no rewarded ad.
 */
public class AdPlace {
    private int id;
    private boolean block;
    private List<AdItem> items;

    public int getId() {
        return id;
    }

    public boolean isBlock() {
        return block;
    }

    /**
     * The item of this type, or null.
     */
    public AdItem findItemByType(int type) {
        if (items == null) return null;
        for (AdItem item : items) {
            if (item.getType() == type) return item;
        }
        return null;
    }
}
