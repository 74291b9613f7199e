package com.galromex.sim.main.app.remote.ad;

/**
 * One ad network of an item: id 50 is MAX. disabled marks a network already tried.
 */
public class AdNetwork {
    private int id;
    private boolean disabled;

    public int getId() {
        return id;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
