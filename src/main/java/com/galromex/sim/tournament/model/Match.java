/*
 * Room entity for one fixture of a tournament. It records where the fixture sits by season, phase,
 * group and round, names both sides by id and name, and keeps the score as strings. The score
 * strings are filled in one of three ways: updateLiveScore counts timed events, sumScore adds
 * period points, and calculatePeriodsScore counts periods won. parseGoals turns the strings back
 * into the in-memory aGoals and bGoals. The period list starts as null until initPeriods or
 * addPeriod creates it, and sumScoreA, sumScoreB, sumScore, calculatePeriodsScore and checkPeriods
 * all need it to be non-null.
 */
package com.galromex.sim.tournament.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.TypeConverters;

import com.galromex.sim.tournament.data.Table;
import com.galromex.sim.tournament.data.converters.PeriodsConverters;
import com.galromex.sim.tournament.model.base.Model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Entity(tableName = Table.MATCH)
@TypeConverters(PeriodsConverters.class)
public class Match extends Model {

    public final static int FULL_TIME_MINUTE = 90;
    public final static int HALF_TIME_MINUTE = 45;

    public final static int TEAM_A = 1;
    public final static int TEAM_B = 2;

    private int season;
    private int seasonId;
    private int tournamentId;
    private int phaseId;
    private int phase;
    private String groupa;
    private int round;
    private int number;

    private int teamAid;
    private int teamBid;
    private String teamA;
    private String teamB;

    @Ignore
    private int aGoals;
    @Ignore
    private int bGoals;
    /**
     * The getters turn a null score string into an empty one, which is the case parseGoals tests
     * for.
     */
    private String teamAGoals;
    private String teamBGoals;
    private String teamAPenalty;
    private String teamBPenalty;

    /**
     * reset copies bindA and bindB back into teamA and teamB, so they hold the names a side falls
     * back to when the result is cleared.
     */
    private String bindId;
    private String bindA;
    private String bindB;
    private long date;

    private String reference;
    private int sport;

    /**
     * This field is stored, and Room converts the list through the converters class named on the
     * entity; null means no periods have been set up.
     */
    private List<Period> periods;

    public Match() {

    }


    public Match(int id, String name) {
        super(id, name);
    }

    // region Getters & Setters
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

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public String getGroupa() {
        return groupa;
    }

    public void setGroupa(String groupa) {
        this.groupa = groupa;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int day) {
        this.round = day;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getTeamA() {
        return teamA;
    }

    public void setTeamA(String teamA) {
        this.teamA = teamA;
    }

    public String getTeamAGoals() {
        return teamAGoals == null ? "" : teamAGoals;
    }

    public void setTeamAGoals(String teamAGoals) {
        this.teamAGoals = teamAGoals;
    }

    public String getTeamAPenalty() {
        return teamAPenalty;
    }

    public void setTeamAPenalty(String teamAPenalty) {
        this.teamAPenalty = teamAPenalty;
    }

    public int getTeamAid() {
        return teamAid;
    }

    public void setTeamAid(int teamAid) {
        this.teamAid = teamAid;
    }

    public String getTeamB() {
        return teamB;
    }

    public void setTeamB(String teamB) {
        this.teamB = teamB;
    }

    public String getTeamBGoals() {
        return teamBGoals == null ? "" : teamBGoals;
    }

    public void setTeamBGoals(String teamBGoals) {
        this.teamBGoals = teamBGoals;
    }

    public String getTeamBPenalty() {
        return teamBPenalty;
    }

    public void setTeamBPenalty(String teamBPenalty) {
        this.teamBPenalty = teamBPenalty;
    }

    public int getTeamBid() {
        return teamBid;
    }

    public void setTeamBid(int teamBid) {
        this.teamBid = teamBid;
    }

    public String getBindA() {
        return bindA;
    }

    public void setBindA(String bindA) {
        this.bindA = bindA;
    }

    public String getBindB() {
        return bindB;
    }

    public void setBindB(String bindB) {
        this.bindB = bindB;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }
    // endregion

    public List<Period> getPeriods() {
        return periods;
    }

    public void setPeriods(List<Period> periods) {
        this.periods = periods;
    }

    public int getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(int phaseId) {
        this.phaseId = phaseId;
    }

    public int getSport() {
        return sport;
    }

    public void setSport(int sport) {
        this.sport = sport;
    }

    /**
     * Clears the result but keeps the fixture: names return to bindA and bindB, ids drop to 0, and
     * the score strings, penalties and periods become null. eventList, lastEvent, aGoals, bGoals
     * and the Team objects are left untouched.
     */
    public void reset() {
        teamA = bindA;
        teamB = bindB;
        teamAid = 0;
        teamBid = 0;
        teamAGoals = null;
        teamBGoals = null;
        teamAPenalty = null;
        teamBPenalty = null;
        periods = null;
        setStatus(0);
    }

    public int getaGoals() {
        return aGoals;
    }

    public int getbGoals() {
        return bGoals;
    }

    /**
     * Turns the score strings into numbers; for example, "3" and "1" give 3 and 1. If either
     * string is null or empty, the method returns at once and both numbers stay as they were. A
     * non-numeric string is caught and printed; if only teamBGoals fails, aGoals has already been
     * updated.
     */
    public void parseGoals() {
        if (getTeamAGoals().isEmpty() || getTeamBGoals().isEmpty()) {
            return;
        }

        try {
            aGoals = Integer.parseInt(getTeamAGoals());
            bGoals = Integer.parseInt(getTeamBGoals());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the list on first use, so this method works even when periods is null.
     */
    public void addPeriod(Period period) {
        if (periods == null) {
            periods = new ArrayList<>();
        }
        periods.add(period);
    }

    @Ignore
    private List<MatchEvent> eventList;

    public List<MatchEvent> getEventList() {
        return eventList;
    }

    public void setEventList(List<MatchEvent> eventList) {
        this.eventList = eventList;
    }

    /**
     * Rebuilds the score from eventList, counting only events whose minute is strictly below the
     * given one. For each side, threePoints adds 3, twoPoints adds 2 and any other type adds 1;
     * events from other team ids are skipped. Example: at minute 30, A events at 10 (goal) and 29
     * (twoPoints) plus a B event at 30 give "3" and "0". A minute of zero or less, or a null or
     * empty list, sets both strings to "0".
     */
    public void updateLiveScore(int minute) {
        aGoals = 0;
        bGoals = 0;
        if (minute <= 0 || eventList == null || eventList.size() <= 0) {
            teamAGoals = "0";
            teamBGoals = "0";
            return;
        }

        for (MatchEvent event : eventList) {
            if (event.getMinute() >= minute) {
                continue;
            }

            if (event.getTeamId() == teamAid) {
                if (event.isType(MatchEvent.TYPE_THREE_POINTS)) { aGoals += 3; }
                else if (event.isType(MatchEvent.TYPE_TWO_POINTS)) { aGoals += 2; }
                else { aGoals++; }
                updateLastEvent(event);
            } else if (event.getTeamId() == teamBid) {
                if (event.isType(MatchEvent.TYPE_THREE_POINTS)) { bGoals += 3; }
                else if (event.isType(MatchEvent.TYPE_TWO_POINTS)) { bGoals += 2; }
                else { bGoals++; }
                updateLastEvent(event);
            }
        }

        setTeamAGoals(String.valueOf(aGoals));
        setTeamBGoals(String.valueOf(bGoals));
    }

    @Ignore
    private MatchEvent lastEvent;

    /**
     * Neither updateLiveScore nor reset clears lastEvent, so it keeps the highest-minute event
     * seen across calls. When two events share a minute, the first one seen stays.
     */
    private void updateLastEvent(MatchEvent event) {
        if (lastEvent == null || event.getMinute() > lastEvent.getMinute()) {
            lastEvent = event;
        }
    }

    public MatchEvent getLastEvent() {
        return lastEvent;
    }

    public void setLastEvent(MatchEvent lastEvent) {
        this.lastEvent = lastEvent;
    }

    public void setHomeTeam(Team team) {
        this.homeTeam = team;
    }

    public Team getHomeTeam() {
        return this.homeTeam;
    }

    @Ignore
    private Team homeTeam;
    @Ignore
    private Team awayTeam;

    public Team getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(Team team) {
        this.awayTeam = team;
    }

    /**
     * Unlike sumScoreA, this returns 0 when periods is null; sumAwayScore does the same for
     * scoreB.
     */
    public int sumHomeScore() {
        if (this.periods == null) {
            return 0;
        }

        int score = 0;
        for (Period period : this.periods) {
            score += period.getScoreA();
        }

        return score;
    }

    public int sumAwayScore() {
        if (this.periods == null) {
            return 0;
        }

        int score = 0;
        for (Period period : this.periods) {
            score += period.getScoreB();
        }

        return score;
    }

    public boolean hasPeriods() {
        return periods != null && periods.size() > 0;
    }

    /**
     * True from four periods on, so it already holds right after initPeriods for basketball.
     */
    public boolean isHockeyOvertime() {
        if (periods == null) {
            return false;
        }
        return periods.size() >= 4;
    }

    public int sumScoreA() {
        int scoreA = 0;
        for (Period period : periods) {
            scoreA += period.getScoreA();
        }
        return scoreA;
    }

    public int sumScoreB() {
        int scoreB = 0;
        for (Period period : periods) {
            scoreB += period.getScoreB();
        }
        return scoreB;
    }

    /**
     * Writes the period totals into the score strings; for example, periods 1-0, 2-2 and 0-1 give
     * "3" and "3". An empty list gives "0" and "0".
     */
    public void sumScore() {
        int scoreA = 0;
        int scoreB = 0;
        for (Period period : periods) {
            scoreA += period.getScoreA();
            scoreB += period.getScoreB();
        }
        setTeamAGoals(String.valueOf(scoreA));
        setTeamBGoals(String.valueOf(scoreB));
    }

    /**
     * Counts periods won rather than points. A period counts only if it has points and is not
     * level: 25-20, 18-25, 25-23 and 10-10 give "2" and "1".
     */
    public void calculatePeriodsScore() {
        int scoreA = 0;
        int scoreB = 0;
        for (Period period : periods) {
            if (period.getScoreA() > 0 || period.getScoreB() > 0) {
                if (period.getScoreA() > period.getScoreB()) {
                    scoreA++;
                } else if (period.getScoreB() > period.getScoreA()) {
                    scoreB++;
                }
            }
        }
        setTeamAGoals(String.valueOf(scoreA));
        setTeamBGoals(String.valueOf(scoreB));
    }

    /**
     * Drops each 0-0 period in place. The removal goes through the iterator because removing from
     * the list inside a for-each loop throws ConcurrentModificationException.
     */
    public void checkPeriods() {
        for (Iterator<Period> iterator = periods.iterator(); iterator.hasNext(); ) {
            Period period = iterator.next();
            if (period.getScoreA() == 0 && period.getScoreB() == 0) {
                iterator.remove();
            }
        }
    }

    public void clearPeriods() {
        if (periods != null) {
            periods.clear();
        }
    }

    public int countPeriods() {
        if (periods == null) {
            return 0;
        }
        return periods.size();
    }

    /**
     * Returns 0 when the list is null but -1 when the period is absent. Period does not override
     * equals, so the lookup matches the same object only.
     */
    public int getPeriodIndex(Period period) {
        if (periods == null) {
            return 0;
        }

        return periods.indexOf(period);
    }

    /**
     * Returns null for a missing list or a position past the end; a negative position reaches
     * List.get, which throws.
     */
    public Period getPeriod(int position) {
        if (periods == null) {
            return null;
        }

        if (periods.size() <= position) {
            return null;
        }

        return periods.get(position);
    }

    public void removePeriod(Period period) {
        if (periods == null) {
            return;
        }

        periods.remove(period);
    }

    public Period getLastPeriod() {
        if (periods == null) {
            return null;
        }

        if (periods.size() == 0) {
            return null;
        }

        return periods.get(periods.size() - 1);
    }

    /**
     * Appends a 0-0 period at position 0 and returns it. If periods is null, it returns null
     * without creating a list, unlike addPeriod.
     */
    public Period getNextPeriod() {
        if (periods == null) {
            return null;
        }

        periods.add(new Period());
        return getLastPeriod();
    }

    /**
     * Replaces any existing list. Basketball gets four periods, hockey three, and every other sport
     * two.
     */
    public void initPeriods() {
        // The no-argument constructor starts each period at position 0 with a 0-0 score.
        periods = new ArrayList<>();
        periods.add(new Period());
        periods.add(new Period());

        // sport-specific number of extra periods
        if (this.sport == Sport.BASKETBALL) {
            periods.add(new Period());
            periods.add(new Period());
        } else if (this.sport == Sport.HOCKEY) {
            periods.add(new Period());
        }
    }
}
