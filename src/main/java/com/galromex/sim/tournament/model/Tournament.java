package com.galromex.sim.tournament.model;

import androidx.room.Entity;
import androidx.room.Ignore;

import com.galromex.sim.tournament.data.Table;
import com.galromex.sim.tournament.model.base.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * A league (type 1), a groups tournament with knockout (type 2) or a cup (type 3). season is the
 * current season number and seasonId its row. Field names are the keys of the import document.
 */
@Entity(tableName = Table.TOURNAMENT)
public class Tournament extends Model {

    private int type;
    private int level;
    private int season;
    private int seasonId;
    private int sport;
    private int action; // creator: team count (type 1) or preset (type 2)
    private int promote;
    private int promoteNext;
    private int promoteMid;
    private float rating;
    private String color;
    private String logo;
    private String country;
    private int countryId;
    private String association;
    private int priority;

    // in memory only (not stored): read from the import document or built by the creator
    @Ignore
    private Format format;
    @Ignore
    private Season activeSeason;
    @Ignore
    private List<Team> teams;
    @Ignore
    private List<Promotion> promotions;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public int getSport() {
        return sport;
    }

    public void setSport(int sport) {
        this.sport = sport;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getPromote() {
        return promote;
    }

    public void setPromote(int promote) {
        this.promote = promote;
    }

    public int getPromoteNext() {
        return promoteNext;
    }

    public void setPromoteNext(int promoteNext) {
        this.promoteNext = promoteNext;
    }

    public int getPromoteMid() {
        return promoteMid;
    }

    public void setPromoteMid(int promoteMid) {
        this.promoteMid = promoteMid;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getAssociation() {
        return association;
    }

    public void setAssociation(String association) {
        this.association = association;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Format getFormat() {
        return format;
    }

    public void setFormat(Format format) {
        this.format = format;
    }

    public Season getActiveSeason() {
        return activeSeason;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public boolean isLeagueType() {
        return type == 1;
    }

    public boolean isGroupsType() {
        return type == 2;
    }

    public boolean isKnockoutType() {
        return type == 3;
    }

    public int countTeams() {
        if (teams == null)
            return 0;

        return teams.size();
    }

    /**
     * Replaces the teams with count new ones whose idents run from firstIdent up.
     */
    public void initTeams(int firstIdent, int count) {
        teams = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Team team = new Team("Team " + (firstIdent + i));
            team.setIdent(firstIdent + i);
            teams.add(team);
        }
    }

    /**
     * Binds the teams at list positions offset to offset + count - 1 to the groups tournament
     * with the given ident. Positions past the end of the list are skipped.
     */
    public void bindTeams(int tournamentIdent, int count, int offset) {
        if (teams == null)
            return;

        for (int i = offset; i < offset + count && i < teams.size(); i++) {
            teams.get(i).setBind(tournamentIdent);
        }
    }

    public void initPromotions() {
        promotions = new ArrayList<>();
    }

    public void addPromotion(Promotion promotion) {
        if (promotions == null)
            promotions = new ArrayList<>();

        promotions.add(promotion);
    }

    /**
     * A #RRGGBB colour for the tournament's tier: groups tournaments by slot (the colours of their
     * promotions), leagues by division, cups gray.
     */
    public String getColorByLevel() {
        if (isKnockoutType())
            return "#8a9196";

        switch (level) {
            case 1:
                return isGroupsType() ? "#0099ff" : "#499b28";
            case 2:
                return isGroupsType() ? "#C11212" : "#0067bc";
            case 3:
                return isGroupsType() ? "#6C52FF" : "#ff982b";
            default:
                return "#8a9196";
        }
    }

    /**
     * Shown as the item text of the tournament spinner.
     */
    @Override
    public String toString() {
        return getName();
    }
}
