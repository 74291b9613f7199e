/*
 * Records one finish of a team in one season of a tournament as a Room row. The tournament's name
 * and colour and the team's ident are kept in the row beside the ids, so a trophy list needs only
 * these fields to show a line. getPositionColor turns the stored place into the colour shown for
 * it.
 */
package com.galromex.sim.tournament.model;

import androidx.room.Entity;

import com.galromex.sim.tournament.data.Table;
import com.galromex.sim.tournament.model.base.Model;

/**
 * A place won by a team (name = team name) in one season of a tournament.
 */
@Entity(tableName = Table.TROPHY)
public class Trophy extends Model {

    private int tournamentId;
    private int season;
    private int seasonId;
    private int reference;
    private int teamId;
    private int teamIdent;
    private String tournamentName;
    private String tournamentColor;
    /**
     * Place reached, with 1 for the winner. Only 1 to 3 get their own colour in getPositionColor,
     * and nothing here limits the range.
     */
    private int position;
    private String award;
    private int priority;

    public int getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(int tournamentId) {
        this.tournamentId = tournamentId;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public int getReference() {
        return reference;
    }

    public void setReference(int reference) {
        this.reference = reference;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getTeamIdent() {
        return teamIdent;
    }

    public void setTeamIdent(int teamIdent) {
        this.teamIdent = teamIdent;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public String getTournamentColor() {
        return tournamentColor;
    }

    public void setTournamentColor(String tournamentColor) {
        this.tournamentColor = tournamentColor;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Gold, silver and bronze for places 1 to 3, gray for the others.
     */
    public String getPositionColor() {
        // The switch is on the int place alone, so two trophies with the same place always get the
        // same colour, whatever tournament they come from.
        switch (position) {
            case 1:
                return "#d4af37";
            case 2:
                return "#a8a9ad";
            case 3:
                return "#cd7f32";
            // Place 0, the value of a row whose position was never set, also falls here, as do
            // negative places and places above 3.
            default:
                return "#8a9196";
        }
    }
}
