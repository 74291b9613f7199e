package com.galromex.sim.main.model;

/**
 * A share target: title, icon and the package name of the app that shares.
 */
public class Link {

    private String title;
    private int imageResource;
    private String app;

    public Link(String title, int imageResource, String app) {
        this.title = title;
        this.imageResource = imageResource;
        this.app = app;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getApp() {
        return app;
    }
}
