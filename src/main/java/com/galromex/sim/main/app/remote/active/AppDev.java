package com.galromex.sim.main.app.remote.active;

import com.galromex.sim.BuildConfig;

/**
 * The developer's remote switches (remote key "app_dev"), kept in AppData. Gson reads and writes it
 * by field name.
 */
public class AppDev {
    /**
     * Version code of the newest release; above this build's code an update alert is due.
     */
    private int update;
    /**
     * Milliseconds between two update alerts.
     */
    private long updateFrequency;
    private int applock;
    private String applockMessage;
    private String applockAction;
    private String applockLink;
    /**
     * Package name of the app that users should run; another package is sent to ControlActivity.
     */
    private String active;
    private boolean mat;
    /**
     * Time of the last update alert, in milliseconds.
     */
    private long lastAlert;
    /**
     * Seasons after which team rates can be edited; 0 keeps the default.
     */
    private int free;

    public boolean isControl(String packageName) {
        return active != null && !active.isEmpty() && !active.equals(packageName);
    }

    public boolean isApplock() {
        return applock != 0;
    }

    public boolean isAlertUpdate() {
        return update > BuildConfig.VERSION_CODE && checkIsTimeForAlertUpdate();
    }

    public boolean checkIsTimeForAlertUpdate() {
        return System.currentTimeMillis() - lastAlert >= updateFrequency;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public long getUpdateFrequency() {
        return updateFrequency;
    }

    public void setUpdateFrequency(long updateFrequency) {
        this.updateFrequency = updateFrequency;
    }

    public int getApplock() {
        return applock;
    }

    public void setApplock(int applock) {
        this.applock = applock;
    }

    public String getApplockMessage() {
        return applockMessage;
    }

    public void setApplockMessage(String applockMessage) {
        this.applockMessage = applockMessage;
    }

    public String getApplockAction() {
        return applockAction;
    }

    public void setApplockAction(String applockAction) {
        this.applockAction = applockAction;
    }

    public String getApplockLink() {
        return applockLink;
    }

    public void setApplockLink(String applockLink) {
        this.applockLink = applockLink;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public boolean isMat() {
        return mat;
    }

    public void setMat(boolean mat) {
        this.mat = mat;
    }

    public void setLastAlert(long lastAlert) {
        this.lastAlert = lastAlert;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }
}
