package com.galromex.sim.main.app.remote.ad;

/**
 * Ad pacing (remote key "ad_mod"). Gson reads it by field name and keeps these defaults for missing
 * keys; with no remote value they are all that runs: no interstitial and no rewarded ad.
 */
public class AdMod {
    /**
     * Milliseconds to wait before an interstitial.
     */
    private long delay = 0;
    /**
     * An interstitial every mod screen visits; 0 means never.
     */
    private int mod = 0;
    /**
     * Rewarded ads a user can watch; 0 means none.
     */
    private int maxRewarded = 0;

    public long getDelay() {
        return delay;
    }

    public int getMod() {
        return mod;
    }

    public int getMaxRewarded() {
        return maxRewarded;
    }
}
