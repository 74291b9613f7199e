package com.galromex.sim.main.app.remote.active;

/**
 * One promoted app: its texts, the link it opens, its image URL and the place it is shown at.
 */
public class AppItem {
    private String name;
    private String info;
    private String action;
    private String link;
    private String image;
    private int place;

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getAction() {
        return action;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public int getPlace() {
        return place;
    }
}
