package com.galromex.sim.main.app.remote.stats;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad counts of one place and type, per network and action (1 shown, 2 clicked, 3 rewarded).
 */
public class AdStats {
    private Map<String, Integer> counts = new HashMap<>();

    public static String createId(int place, int type) {
        return place + "-" + type;
    }

    void count(int network, int action) {
        Integer count = counts.get(network + "-" + action);
        counts.put(network + "-" + action, count == null ? 1 : count + 1);
    }
}
