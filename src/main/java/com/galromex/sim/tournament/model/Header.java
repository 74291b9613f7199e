package com.galromex.sim.tournament.model;

import com.galromex.sim.tournament.model.base.Model;

/**
 * A title row in a group list. position 1 is the top header, 3 the bottom one, anything else
 * (2) a plain separator.
 */
public class Header extends Model {

    private String title;

    private int position;

    public Header(String title, int position) {
        this.title = title;
        this.position = position;
    }

    /**
     * Never null; a separator has "".
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getPosition() {
        return position;
    }
}
