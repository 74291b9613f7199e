package com.galromex.sim.tournament.model;

import com.galromex.sim.tournament.model.base.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The trophies of one tournament (name, colour), as shown in the trophy room. Not stored.
 */
public class TrophyRoom extends Model {

    private String color;

    private List<Trophy> trophies;

    public TrophyRoom(String name, String color) {
        super(name);
        this.color = color;
        trophies = new ArrayList<>();
    }

    public String getColor() {
        return color;
    }

    public List<Trophy> getTrophies() {
        return trophies;
    }

    public void addTrophy(Trophy trophy) {
        trophies.add(trophy);
    }
}
