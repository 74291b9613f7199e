package com.galromex.sim.main.app.remote.ad;

import java.util.List;

/**
 * Where ads show (remote key "ad_remote_e"): the ad places, each with its ad items by type and
 * their networks. Gson reads it by field name.
 */
public class AdRemote {
    private List<AdPlace> places;

    /**
     * The place with this id, or null.
     */
    public AdPlace findPlaceById(int id) {
        if (places == null) return null;
        for (AdPlace place : places) {
            if (place.getId() == id) return place;
        }
        return null;
    }
}
