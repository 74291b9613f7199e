package com.galromex.sim.tournament.model;

import androidx.room.Entity;
import androidx.room.Ignore;

import com.galromex.sim.tournament.data.Table;
import com.galromex.sim.tournament.model.base.Model;

import java.util.List;

/**
 * One season of a tournament. phase is the type and phaseId the row of the current phase. Status
 * below 5 is open, 5 closed (trophies awarded).
 */
@Entity(tableName = Table.SEASON)
public class Season extends Model {

    /**
     * Rating of a level-1 season; each lower level gets Country.RATING_STEP of the one above.
     */
    private static final float TOP_RATING = 9.9f;

    private int number;
    private int tournamentId;
    private int phase;
    private int phaseId;
    private float rating;

    // in memory only (not stored): the phases of the import document
    @Ignore
    private List<Phase> phases;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(int tournamentId) {
        this.tournamentId = tournamentId;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public int getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(int phaseId) {
        this.phaseId = phaseId;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public List<Phase> getPhases() {
        return phases;
    }

    /**
     * The rating used when the season has none.
     */
    public float getRatingByLevel(int level) {
        float rating = TOP_RATING;
        for (int i = 1; i < level; i++) {
            rating = rating * Country.RATING_STEP;
        }
        return rating;
    }
}
