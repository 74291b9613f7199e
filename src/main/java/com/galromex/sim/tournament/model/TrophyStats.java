package com.galromex.sim.tournament.model;

import com.galromex.sim.tournament.model.base.Model;

/**
 * How many first, second, third and fourth places a team (name) has won. Not stored.
 */
public class TrophyStats extends Model {

    private int first;
    private int second;
    private int third;
    private int fourth;

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }

    public int getFourth() {
        return fourth;
    }
}
