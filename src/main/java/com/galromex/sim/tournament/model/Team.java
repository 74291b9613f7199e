package com.galromex.sim.tournament.model;

import androidx.room.Entity;
import androidx.room.Ignore;

import com.galromex.sim.tournament.data.Table;
import com.galromex.sim.tournament.model.base.Model;

/**
 * A club. rate is its strength for the simulator (up to 9.9), bind the ident of a groups
 * tournament it also enters in the first season (0 = none). Status 2 marks an imported edit and
 * status 9 a rate changed by the user.
 */
@Entity(tableName = Table.TEAM)
public class Team extends Model {

    private float rate;
    private float form;
    private String color;
    private String logo;
    private int bind;
    private int tournamentId;
    private String country;
    private int sport;

    // in memory only (not stored)
    @Ignore
    private String drawBind;
    @Ignore
    private int matchSide; // Match.TEAM_A or Match.TEAM_B

    public Team() {

    }

    public Team(String name) {
        super(name);
    }

    public Team(int id, String name) {
        super(id, name);
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getForm() {
        return form;
    }

    public void setForm(float form) {
        this.form = form;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getBind() {
        return bind;
    }

    public void setBind(int bind) {
        this.bind = bind;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(int tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getSport() {
        return sport;
    }

    public void setSport(int sport) {
        this.sport = sport;
    }

    public String getDrawBind() {
        return drawBind;
    }

    public void setDrawBind(String drawBind) {
        this.drawBind = drawBind;
    }

    public int getMatchSide() {
        return matchSide;
    }

    public void setMatchSide(int matchSide) {
        this.matchSide = matchSide;
    }

    /**
     * A new bind of this team to its own tournament; the caller adds the season and season id.
     */
    public TeamBind getTeamBind() {
        TeamBind teamBind = new TeamBind();
        teamBind.setTournamentId(tournamentId);
        teamBind.setTeamId(getId());
        teamBind.setName(getName());
        return teamBind;
    }
}
