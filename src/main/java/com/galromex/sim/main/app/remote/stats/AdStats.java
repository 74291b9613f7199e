package com.galromex.sim.main.app.remote.stats;

import java.util.HashMap;
import java.util.Map;

/**
 * Today's ad counts of one place and type, per network and action (1 shown, 2 clicked, 3
 * rewarded). Counts of an earlier day read as 0 and are dropped at the next count.
 */
public class AdStats {
    public static final int ACTION_SHOWN = 1;

    private long day;
    private Map<String, Integer> counts = new HashMap<>();

    public static String createId(int place, int type) {
        return place + "-" + type;
    }

    public int getCount(int network, int action) {
        if (day != today()) return 0;
        Integer count = counts.get(network + "-" + action);
        return count == null ? 0 : count;
    }

    void count(int network, int action) {
        if (day != today()) {
            day = today();
            counts.clear();
        }
        counts.put(network + "-" + action, getCount(network, action) + 1);
    }

    private static long today() {
        return System.currentTimeMillis() / (24 * 60 * 60 * 1000L);
    }
}
