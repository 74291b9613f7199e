package com.galromex.sim.main.dev.ad;

/**
 * The ad unit ids of the ad places. Remote settings choose where ads show; this table names the
 * ad unit for each type (100 banner, 300 interstitial, 500 rewarded), network (50 MAX) and place.
 */
public class AdBoard {

    /**
     * The ad unit id, or null when there is no ad for the type, network and place.
     */
    public static String getId(int type, int network, int place) {
        if (network != 50) return null;
        switch (type) {
            case 100:
                if (place == 1000 || place == 2000 || place == 3000 || place == 4000) return "max-banner-" + place;
                break;
            case 300:
                if (place == 2000 || place == 3000) return "max-interstitial-" + place;
                break;
            case 500:
                if (place == 5000) return "max-rewarded-" + place;
                break;
        }
        return null;
    }
}
