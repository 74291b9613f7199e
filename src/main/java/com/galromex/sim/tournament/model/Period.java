/*
 * Holds both sides' points for one period of a match, with helpers that add to, clamp or clear
 * them; Match keeps a list of these and sums or compares them.
 */
package com.galromex.sim.tournament.model;

public class Period {

    /**
     * ONE to SEVEN are zero-based, running from 0 to 6.
     */
    public static final int FULL = 9;
    public static final int ONE = 0;
    public static final int TWO = 1;
    public static final int THREE = 2;
    public static final int FOUR = 3;
    public static final int FIVE = 4;
    public static final int SIX = 5;
    public static final int SEVEN = 6;

    private int position;
    private int scoreA;
    private int scoreB;

    public Period(int position, int scoreA, int scoreB) {
        this.position = position;
        this.scoreA = scoreA;
        this.scoreB = scoreB;
    }

    public Period() {

    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getScoreA() {
        return scoreA;
    }

    public void setScoreA(int scoreA) {
        this.scoreA = scoreA;
    }

    public int getScoreB() {
        return scoreB;
    }

    public void setScoreB(int scoreB) {
        this.scoreB = scoreB;
    }

    /**
     * points may be negative, which can push a score below zero until checkScores clamps it back
     * to 0.
     */
    public void updateScoreA(int points) {
        this.scoreA += points;
    }

    public void updateScoreB(int points) {
        this.scoreB += points;
    }

    public void checkScores() {
        if (this.scoreA < 0) {
            this.scoreA = 0;
        }
        if (this.scoreB < 0) {
            this.scoreB = 0;
        }
    }

    /**
     * Clears only the two scores; position is kept.
     */
    public void reset() {
        this.scoreA = 0;
        this.scoreB = 0;
    }

    public void incrementScoreA() {
        this.scoreA++;
    }

    public void incrementScoreB() {
        this.scoreB++;
    }
}
