package com.galromex.sim.main.app.remote.active;

import java.util.List;

/**
 * Remote prompts (remote key "app_active"), kept in AppData. share and rate are counters: a prompt
 * shows when the remote value rises above the stored one, and a stored rate of -1 turns rate
 * prompts off. Gson reads and writes it by field name.
 */
public class AppActive {
    private String remoteMessage;
    private int share;
    private int rate;
    private String rateMessage;
    private List<AppItem> apps;

    public String getRemoteMessage() {
        return remoteMessage;
    }

    public void setRemoteMessage(String remoteMessage) {
        this.remoteMessage = remoteMessage;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getRateMessage() {
        return rateMessage;
    }

    public void setRateMessage(String rateMessage) {
        this.rateMessage = rateMessage;
    }

    public List<AppItem> getApps() {
        return apps;
    }

    public void setApps(List<AppItem> apps) {
        this.apps = apps;
    }
}
