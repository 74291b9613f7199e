/*
 * Room entity for the player's profile, stored in table "me"; getters and setters let Room map
 * each column, while hasMatches and the increment and append helpers read or change fields in
 * memory only, so a DAO update is needed to store their changes.
 */
package com.galromex.sim.main.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * The player's profile: the team played (ident and row id), the season and week, the counters of
 * matches still to play per tournament type, and the coins.
 */
@Entity(tableName = "me")
public class Me {

    /**
     * With autoGenerate, an id of 0 on insert lets Room assign the next row id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int ident;
    private int teamId;
    private String name;
    private String image;
    private int season;
    private int week;
    private int day;
    /**
     * These three counters drive hasMatches; each holds the matches still to play for one
     * tournament type.
     */
    private int leagueMatches;
    private int groupsMatches;
    private int knockoutMatches;
    private int coins;
    private int coinsRewarded;
    private long coinsRewardedDay;

    // in memory only: 1 = coins added, -1 = one coin spent, -2 = nothing to spend
    @Ignore
    private int action;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdent() {
        return ident;
    }

    public void setIdent(int ident) {
        this.ident = ident;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getLeagueMatches() {
        return leagueMatches;
    }

    public void setLeagueMatches(int leagueMatches) {
        this.leagueMatches = leagueMatches;
    }

    public int getGroupsMatches() {
        return groupsMatches;
    }

    public void setGroupsMatches(int groupsMatches) {
        this.groupsMatches = groupsMatches;
    }

    public int getKnockoutMatches() {
        return knockoutMatches;
    }

    public void setKnockoutMatches(int knockoutMatches) {
        this.knockoutMatches = knockoutMatches;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getCoinsRewarded() {
        return coinsRewarded;
    }

    public void setCoinsRewarded(int coinsRewarded) {
        this.coinsRewarded = coinsRewarded;
    }

    public long getCoinsRewardedDay() {
        return coinsRewardedDay;
    }

    public void setCoinsRewardedDay(long coinsRewardedDay) {
        this.coinsRewardedDay = coinsRewardedDay;
    }

    public int getAction() {
        return action;
    }

    /**
     * Not stored: a profile read back from the table starts with action 0, which none of the
     * listed codes uses.
     */
    public void setAction(int action) {
        this.action = action;
    }

    /**
     * True while any counter is above zero; zero or negative counters all count as no matches
     * left.
     */
    public boolean hasMatches() {
        return leagueMatches > 0 || groupsMatches > 0 || knockoutMatches > 0;
    }

    /**
     * Only this field changes; week and the match counters are left as they are when the season
     * moves on.
     */
    public void incrementSeason() {
        season++;
    }

    public void incrementWeek() {
        week++;
    }

    /**
     * Adds the amount, which may be negative, to the balance with no lower or upper bound, so int
     * overflow wraps.
     */
    public void appendCoins(int coins) {
        this.coins += coins;
    }
}
