package com.galromex.sim.main.app.remote.ad;

import com.galromex.sim.main.app.remote.stats.AdStats;

import java.util.List;

/**
 * One ad type at a place, with the networks to try in order. A network is skipped once it is
 * disabled (tried).
 */
public class AdItem {
    private int type;
    private List<AdNetwork> networks;
    private transient AdStats stats;

    public int getType() {
        return type;
    }

    /**
     * Keeps the stored counts of this place and type with the item.
     */
    public void appendStats(AdStats stats) {
        this.stats = stats;
    }

    /**
     * The first network not disabled, or null.
     */
    public AdNetwork findNextActiveNetwork() {
        if (networks == null) return null;
        for (AdNetwork network : networks) {
            if (!network.isDisabled()) return network;
        }
        return null;
    }

    /**
     * Makes the networks tried before pickable again.
     */
    public void unlock() {
        if (networks == null) return;
        for (AdNetwork network : networks) {
            network.setDisabled(false);
        }
    }
}
