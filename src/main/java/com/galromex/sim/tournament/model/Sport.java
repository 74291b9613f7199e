/*
 * Maps sport ids to display names and colors and back. getSports lists the four names offered for
 * selection, and getSportId and getSportName convert between those names and ids, so each listed
 * name survives a round trip. Ids without a case, like VOLLEYBALL, report as "Football" and get
 * the fallback color.
 */
package com.galromex.sim.tournament.model;

import java.util.ArrayList;
import java.util.List;

public class Sport {
    /**
     * Ids passed as sportId to Points.Defaults and Ranking, which switch on them.
     */
    public static final int GAME = 50;
    public static final int FOOTBALL = 1;
    public static final int FUTSAL = 2;
    public static final int HANDBALL = 3;
    public static final int BASKETBALL = 4;
    public static final int VOLLEYBALL = 5;
    public static final int TENNIS = 6;
    public static final int TABLE_TENNIS = 7;
    public static final int HOCKEY = 8;
    public static final int RACQUETBALL = 9;
    public static final int RUGBY = 10;
    public static final int AMERICAN_FOOTBALL = 11;

    private String name;
    private int id;

    public Sport(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Builds a new list on each call, so callers may modify it; the order here is display order,
     * not id order.
     */
    public static List<String> getSports() {
        List<String> list = new ArrayList<>();
        list.add("Football");
        list.add("Basketball");
        list.add("Handball");
        list.add("Hockey");
        return list;
    }

    /**
     * Any unlisted name maps to FOOTBALL. A null argument throws NullPointerException.
     */
    public static int getSportId(String sport) {
        switch (sport) {
            case "Basketball":
                return Sport.BASKETBALL;
            case "Handball":
                return Sport.HANDBALL;
            case "Hockey":
                return Sport.HOCKEY;
            default:
                return Sport.FOOTBALL;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns a fixed color string for each of the four listed sports and a shared fallback for
     * every other id.
     */
    public static String getSportColor(int sportId) {
        switch (sportId) {
            case FOOTBALL:
                return "#43CA07";
            case HOCKEY:
                return "#EAEAEA";
            case HANDBALL:
                return "#11A0FF";
            case BASKETBALL:
                return "#FAA134";
            default:
                return "#FFFFFF";
        }
    }

    public static String getSportName(int sportId) {
        switch (sportId) {
            case FOOTBALL:
                return "Football";
            case HOCKEY:
                return "Hockey";
            case HANDBALL:
                return "Handball";
            case BASKETBALL:
                return "Basketball";
            default:
                return "Football";
        }
    }
}
