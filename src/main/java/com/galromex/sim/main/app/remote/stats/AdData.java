/*
 * Keeps ad counts per place and type in memory and writes the whole map back to the preferences
 * file on every update. The single instance reads the stored JSON once, and absent or unreadable
 * JSON leaves an empty map, so counting starts from zero.
 */
package com.galromex.sim.main.app.remote.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad counts per place and type, kept as Gson JSON under "ad_stats" in the "SportSim" preferences
 * file.
 */
public class AdData {
    private static final String PREFERENCE = "SportSim";
    private static final String AD_STATS = "ad_stats";

    private static AdData INSTANCE;
    private final SharedPreferences sharedPreferences;
    private Map<String, AdStats> stats;

    private AdData(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        try {
            // getString gives null when nothing is stored, and Gson then returns null; a malformed
            // string throws, which is caught below.
            stats = new Gson().fromJson(sharedPreferences.getString(AD_STATS, null),
                    new TypeToken<Map<String, AdStats>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (stats == null) stats = new HashMap<>();
    }

    public synchronized static AdData getInstance(Context context) {
        if (INSTANCE == null)
            INSTANCE = new AdData(context);
        return INSTANCE;
    }

    /**
     * Example: place 2000, type 300, network 50, action 1 adds one to key 50-1 inside entry
     * 2000-300, and then the full map is serialized again. apply writes it in the background.
     */
    public void updateStats(int place, int type, int network, int action) {
        String id = AdStats.createId(place, type);
        AdStats adStats = stats.get(id);
        if (adStats == null) {
            adStats = new AdStats();
            stats.put(id, adStats);
        }
        adStats.count(network, action);
        sharedPreferences.edit().putString(AD_STATS, new Gson().toJson(stats)).apply();
    }

    /**
     * The counts of a place and type (id from AdStats.createId), or null when none were kept.
     */
    public AdStats getAdItemStats(String id) {
        return stats.get(id);
    }
}
