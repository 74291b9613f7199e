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

    public TrophyStats(String name) {
        super(name);
    }

    /**
     * Counts one more finish at the given place; places other than 1 to 4 are not counted.
     */
    public void addPosition(int position) {
        switch (position) {
            case 1:
                first++;
                break;
            case 2:
                second++;
                break;
            case 3:
                third++;
                break;
            case 4:
                fourth++;
                break;
        }
    }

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
