/*
 * Stores one team's ranking points for one season as a Room row. The team's id and name sit beside
 * a float total that appendPoints adds to, so amounts can be fractional and summed over several
 * results. The Team field is not stored, so it stays null after a read until a caller sets it.
 */
package com.galromex.sim.tournament.model;

import androidx.room.Entity;
import androidx.room.Ignore;

import com.galromex.sim.tournament.data.Table;
import com.galromex.sim.tournament.model.base.Model;

/**
 * Ranking points a team earned in the groups tournaments of one season.
 */
@Entity(tableName = Table.TEAM_RANKING)
public class TeamRanking extends Model {

    private int season;
    private int teamId;
    private String teamName;
    private float points;

    // in memory only (not stored)
    @Ignore
    private Team team;

    public TeamRanking() {

    }

    /**
     * Points are left at 0, so a new row starts empty and is filled through appendPoints or
     * setPoints.
     */
    public TeamRanking(int season, int teamId, String teamName) {
        this.season = season;
        this.teamId = teamId;
        this.teamName = teamName;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public float getPoints() {
        return points;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    /**
     * Adds to the running total. No bound is checked, so a negative argument lowers it.
     */
    public void appendPoints(float points) {
        this.points += points;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
