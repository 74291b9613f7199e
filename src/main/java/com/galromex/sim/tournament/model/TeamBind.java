package com.galromex.sim.tournament.model;

import androidx.room.Entity;

import com.galromex.sim.tournament.data.Table;
import com.galromex.sim.tournament.model.base.Model;

/**
 * Enters a team (teamId, name) into one season of a tournament; the draw then places the bound
 * teams into the ranking and bracket slots. reference is the team the bind came from.
 */
@Entity(tableName = Table.TEAM_BIND)
public class TeamBind extends Model {

    private int tournamentId;
    private int season;
    private int seasonId;
    private int reference;
    private int teamId;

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
}
