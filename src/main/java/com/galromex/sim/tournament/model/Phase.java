/*
 * Room entity for one stage of a tournament season. It records the stage type, format string,
 * ranking rule, team, group and round counts, and the active round. The match list is @Ignore, so
 * it lives only in memory once set. getNameByType and getKnockoutFormat turn the stored type and
 * format into a label and a number.
 */
package com.galromex.sim.tournament.model;

import androidx.room.Entity;
import androidx.room.Ignore;

import com.galromex.sim.tournament.data.Table;
import com.galromex.sim.tournament.model.base.Model;

import java.util.List;

@Entity(tableName = Table.PHASE)
public class Phase extends Model {

    public static String TAG = "Phase";

    public static final int TYPE_QUALIFICATIONS = 0;
    public static final int TYPE_MAIN = 1;
    public static final int TYPE_MAIN_PLAYOFF = 2;
    public static final int TYPE_KNOCKOUT_PLAYOFF = 3;
    public static final int TYPE_KNOCKOUT = 4;

    public static String RANKING_NO = "no";
    public static String RANKING_DUEL = "duel";
    public static String RANKING_SELF = "self";
    public static String RANKING_ALL = "all";

    private int season;
    private int seasonId;
    private int tournamentId;

    private int type;
    private String format;
    private String ranking;
    private int teamsNum;
    private int groupsNum;
    private int rounds;
    private int roundsNum;
    private int activeRound;

    @Ignore
    private List<Match> matches;

    /**
     * Only TYPE_MAIN and TYPE_KNOCKOUT get their own labels. Qualifications, both playoff types
     * and any unknown value all give "Regular".
     */
    public static String getNameByType(int type) {
        switch (type) {
            case TYPE_MAIN:
                return "Main";
            case TYPE_KNOCKOUT:
                return "Knockout";
            default:
                return "Regular";
        }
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

    public int getActiveRound() {
        return activeRound;
    }

    public void setActiveRound(int activeRound) {
        this.activeRound = activeRound;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getTeamsNum() {
        return teamsNum;
    }

    public void setTeamsNum(int teamsNum) {
        this.teamsNum = teamsNum;
    }

    public int getGroupsNum() {
        return groupsNum;
    }

    public void setGroupsNum(int groupsNum) {
        this.groupsNum = groupsNum;
    }

    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public int getRoundsNum() {
        return roundsNum;
    }

    public void setRoundsNum(int roundsNum) {
        this.roundsNum = roundsNum;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }







    /**
     * Only the exact texts "1", "2", "4", "8", "16", "32" and "64" map to numbers; anything else,
     * such as "3" or " 8", gives 0. A switch on a null String throws NullPointerException, so
     * format must be set first.
     */
    public int getKnockoutFormat() {
        switch (format) {
            case "1":
                return 1;
            case "2":
                return 2;
            case "4":
                return 4;
            case "8":
                return 8;
            case "16":
                return 16;
            case "32":
                return 32;
            case "64":
                return 64;
            default:
                return 0;
        }
    }



    /**
     * Adds one with no upper bound; nothing in this method checks the result against rounds or
     * roundsNum.
     */
    public void incrementActiveRound() {
        activeRound++;
    }

    /**
     * Both checks compare type exactly, so TYPE_MAIN_PLAYOFF and TYPE_KNOCKOUT_PLAYOFF count as
     * neither main nor knockout.
     */
    public boolean isMainType() {
        return this.type == TYPE_MAIN;
    }

    public boolean isKnockoutType() {
        return this.type == TYPE_KNOCKOUT;
    }

    public List<Match> getMatches() {
        return matches;
    }

    public void setMatches(List<Match> matches) {
        this.matches = matches;
    }
}
