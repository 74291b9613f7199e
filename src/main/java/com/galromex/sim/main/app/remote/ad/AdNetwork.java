package com.galromex.sim.main.app.remote.ad;

/**
 * One ad network of an item: id 50 is MAX. limit is the number of ads it may show a day; 0 means no
 * limit. disabled marks a network already tried.
 */
public class AdNetwork {
    private int id;
    private int limit;
    private boolean disabled;

    public int getId() {
        return id;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
