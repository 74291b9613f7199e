package com.galromex.sim.tournament.model;

import androidx.room.Entity;
import androidx.room.Ignore;

import com.galromex.sim.tournament.data.Table;
import com.galromex.sim.tournament.model.base.Model;

/**
 * One row of a table: a slot (bind, e.g. "A1") of a phase group, filled by the draw with a team
 * (teamId, name). points are the points won; deduction is taken off them in getSumPoints.
 */
@Entity(tableName = Table.RANKING_ITEM)
public class RankingItem extends Model {

    private int teamId;
    private int tournamentId;
    private int season;
    private int seasonId;
    private int phase;
    private int phaseId;
    private String groupa;
    private int played;
    private int win;
    private int draw;
    private int lost;
    private int goalsFor;
    private int goalsAgainst;
    private int points;
    private int position;
    private int positionLast;
    private String info;
    private int deduction;
    private String deductionInfo;
    private boolean predicted;
    private boolean live;
    private int sport;
    private String bind;

    // in memory only (not stored)
    @Ignore
    private int duel; // place in the mini table of the teams level on points
    @Ignore
    private int matchSide; // 1 = team A, 2 = team B of the shown match
    @Ignore
    private Team team;
    @Ignore
    private Promotion promotion;
    @Ignore
    private String bindTeamName;
    @Ignore
    private int bindTeamId;

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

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

    public String getGroupa() {
        return groupa;
    }

    public void setGroupa(String groupa) {
        this.groupa = groupa;
    }

    public int getPlayed() {
        return played;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public int getLost() {
        return lost;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public int getGoalsFor() {
        return goalsFor;
    }

    public void setGoalsFor(int goalsFor) {
        this.goalsFor = goalsFor;
    }

    public int getGoalsAgainst() {
        return goalsAgainst;
    }

    public void setGoalsAgainst(int goalsAgainst) {
        this.goalsAgainst = goalsAgainst;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPositionLast() {
        return positionLast;
    }

    public void setPositionLast(int positionLast) {
        this.positionLast = positionLast;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getDeduction() {
        return deduction;
    }

    public void setDeduction(int deduction) {
        this.deduction = deduction;
    }

    public String getDeductionInfo() {
        return deductionInfo;
    }

    public void setDeductionInfo(String deductionInfo) {
        this.deductionInfo = deductionInfo;
    }

    public boolean isPredicted() {
        return predicted;
    }

    public void setPredicted(boolean predicted) {
        this.predicted = predicted;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public int getSport() {
        return sport;
    }

    public void setSport(int sport) {
        this.sport = sport;
    }

    public String getBind() {
        return bind;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }

    public void setDuel(int duel) {
        this.duel = duel;
    }

    public int getMatchSide() {
        return matchSide;
    }

    public void setMatchSide(int matchSide) {
        this.matchSide = matchSide;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public String getBindTeamName() {
        return bindTeamName;
    }

    public int getBindTeamId() {
        return bindTeamId;
    }

    public void incrementMatches() {
        played++;
    }

    public void incrementWin() {
        win++;
    }

    public void incrementDraw() {
        draw++;
    }

    public void incrementLost() {
        lost++;
    }

    public void appendGoalsFor(int goals) {
        goalsFor += goals;
    }

    public void appendGoalsAgainst(int goals) {
        goalsAgainst += goals;
    }

    /**
     * The argument may be negative (hockey overtime wins take one point back).
     */
    public void appendPoints(int points) {
        this.points += points;
    }

    /**
     * The points the table is ordered by.
     */
    public int getSumPoints() {
        return points - deduction;
    }

    public String getDisplayPoints() {
        return String.valueOf(getSumPoints());
    }

    /**
     * Places gained since the last sort: positive when the row moved up.
     */
    public int getPositionDif() {
        return positionLast - position;
    }

    /**
     * The value of one Points sort criterion; an unknown or null name gives 0.
     */
    public int getSortValue(int sportId, String key) {
        if (key == null)
            return 0;

        switch (key) {
            case Points.POINTS:
                return getSumPoints();
            case Points.GOAL_DIFFERNCE:
                return goalsFor - goalsAgainst;
            case Points.GOALS_SCORED:
                return goalsFor;
            case Points.GOALS_AGAINST:
                return goalsAgainst;
            case Points.WIN:
                return win;
            case Points.DRAW:
                return draw;
            case Points.LOST:
                return lost;
            case Points.PLAYED:
                return played;
            case Points.WIN_LOST_DIFFERENCE:
                return win - lost;
            case Points.DUEL:
                return duel;
            default:
                return 0;
        }
    }

    /**
     * Clears the results before they are counted again from the matches.
     */
    public void resetStats() {
        played = 0;
        win = 0;
        draw = 0;
        lost = 0;
        goalsFor = 0;
        goalsAgainst = 0;
        points = 0;
    }

    /**
     * Keeps the current team (name, teamId) as the bind team, before reset() clears it.
     */
    public void updateBinds() {
        bindTeamName = getName();
        bindTeamId = teamId;
    }

    /**
     * Returns the row to its state before the draw for a new season: the slot name in place of
     * the team, no team, no results. position stays, so the promotions of the last table can
     * still be matched to the row.
     */
    public void reset() {
        resetStats();
        setName(bind);
        teamId = 0;
        positionLast = 0;
    }
}
