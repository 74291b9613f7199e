/*
 * Checks the four sports' match simulators and random event generators, repeating each randomized
 * check because outcomes vary from run to run. simulate builds a match for teams 1 and 2, runs the
 * chosen simulator and checks that the goal strings equal the period sums. The first test then
 * checks period counts and score bounds per sport. The second gives fixed period scores to the
 * event generators, and checkGoals checks each goal list's size, order and placement, then replays
 * it through updateLiveScore to the final result. The last test checks that each offered sport
 * name maps back through its id.
 */
package com.galromex.sim.tournament.helper;

import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.MatchEvent;
import com.galromex.sim.tournament.model.Period;
import com.galromex.sim.tournament.model.Sport;
import com.galromex.sim.tournament.model.Team;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Math.random drives the simulator: bounds are checked over many runs. */
public class SimulatorTest {

    /**
     * Repetitions per randomized check; a bound that breaks only rarely needs many runs before a
     * failure shows.
     */
    private static final int RUNS = 500;

    /**
     * Team ids 1 and 2 are also the ids the events carry, so the tests index points arrays of size
     * 3 directly with them.
     */
    private static Match match(Period... periods) {
        Match m = new Match();
        m.setTeamAid(1);
        m.setTeamBid(2);
        for (Period p : periods) m.addPeriod(p);
        return m;
    }

    /**
     * Any sport other than basketball, handball and hockey runs the football simulator; with
     * withTeams false the match gets no Team objects at all.
     */
    private static Match simulate(int sport, boolean withTeams) {
        Match m = match();
        if (withTeams) {
            m.setHomeTeam(new Team(1, "A"));
            m.getHomeTeam().setRate(7.5f);
            m.setAwayTeam(new Team(2, "B"));
            m.getAwayTeam().setRate(6f);
        }
        if (sport == Sport.BASKETBALL) Simulator.simulateBasketballMatch(m);
        else if (sport == Sport.HANDBALL) Simulator.simulateHandballMatch(m);
        else if (sport == Sport.HOCKEY) Simulator.simulateHockeyMatch(m);
        else Simulator.simulateFootballMatch(m);
        // Every simulator, with or without teams, must leave the match at status 5.
        assertEquals(5, m.getStatus());
        assertEquals(String.valueOf(m.sumHomeScore()), m.getTeamAGoals());
        assertEquals(String.valueOf(m.sumAwayScore()), m.getTeamBGoals());
        return m;
    }

    /**
     * Adds the score differences of the first periods only; for example 20:25 then 30:25 gives -5
     * + 5 = 0, so level.
     */
    private static boolean regulationLevel(Match m, int periods) {
        int difference = 0;
        for (int i = 0; i < periods; i++) difference += m.getPeriod(i).getScoreA() - m.getPeriod(i).getScoreB();
        return difference == 0;
    }

    @Test
    public void scoresStayWithinEachSportsBounds() {
        for (int run = 0; run < RUNS; run++) {
            // Even runs use rated teams (7.5 and 6), odd runs none, so both paths of each
            // simulator get covered.
            boolean withTeams = run % 2 == 0;
            Match football = simulate(Sport.FOOTBALL, withTeams);
            assertEquals(2, football.countPeriods());
            for (Period p : football.getPeriods()) assertTrue("at most 4 duels a half", p.getScoreA() + p.getScoreB() <= 4);

            Match basketball = simulate(Sport.BASKETBALL, withTeams);
            assertNotEquals("never ends level", basketball.getTeamAGoals(), basketball.getTeamBGoals());
            // A fifth, overtime period must exist exactly when the four regulation periods end
            // level.
            assertEquals(regulationLevel(basketball, 4) ? 5 : 4, basketball.countPeriods());

            Match handball = simulate(Sport.HANDBALL, withTeams);
            assertEquals(2, handball.countPeriods());
            for (Period p : handball.getPeriods()) {
                // Each side must score between 8 and 29 in each handball half.
                assertTrue(Math.min(p.getScoreA(), p.getScoreB()) >= 8 && Math.max(p.getScoreA(), p.getScoreB()) <= 29);
            }

            Match hockey = simulate(Sport.HOCKEY, withTeams);
            assertNotEquals("never ends level", hockey.getTeamAGoals(), hockey.getTeamBGoals());
            assertEquals("overtime only after a level regulation", regulationLevel(hockey, 3), hockey.isHockeyOvertime());
            for (Period p : hockey.getPeriods()) assertTrue("at most 5 chances a period", p.getScoreA() + p.getScoreB() <= 5);
        }
    }

    @Test
    public void eventsFollowThePeriodScoresInTime() {
        for (int run = 0; run < RUNS; run++) {
            // The goal totals here are 6 for football, 65 for handball and 11 for hockey, over
            // period lengths of 45, 30 and 20.
            Match football = match(new Period(0, 2, 1), new Period(1, 0, 3));
            checkGoals(football, SimulatorEvents.randomFootballEvents(football), 45);
            Match handball = match(new Period(0, 14, 12), new Period(1, 30, 9));
            checkGoals(handball, SimulatorEvents.randomHandballEvents(handball), 30);
            Match hockey = match(new Period(0, 1, 0), new Period(1, 0, 5), new Period(2, 2, 2), new Period(3, 0, 0), new Period(4, 1, 0));
            checkGoals(hockey, SimulatorEvents.randomHockeyEvents(hockey), 20);

            // basketball: 600 units a period, half as many events as points, each worth 1 to 3
            List<MatchEvent> events = SimulatorEvents.randomBasketballEvents(match(new Period(0, 20, 25), new Period(1, 31, 14)));
            assertNotNull(events);
            int[] points = new int[3];
            for (MatchEvent e : events) {
                // Two periods of 600 units each end at 1200.
                assertTrue(e.getMinute() <= 1200);
                points[e.getTeamId()] += e.isType(MatchEvent.TYPE_THREE_POINTS) ? 3 : e.isType(MatchEvent.TYPE_TWO_POINTS) ? 2 : 1;
            }
            // The periods give 51 points for team 1 and 39 for team 2; the event points are only
            // bounded, 25 to 51 and 19 to 39, not matched exactly.
            assertTrue(points[1] >= 25 && points[1] <= 51 && points[2] >= 19 && points[2] <= 39);

            // a period with a single point gets its one-point event
            events = SimulatorEvents.randomBasketballEvents(match(new Period(0, 1, 20)));
            assertNotNull(events);
            points = new int[3];
            // Any non-goal event adds 9, so a sum of exactly 1 means team 1 got a single event and
            // it is a goal.
            for (MatchEvent e : events) points[e.getTeamId()] += e.isType(MatchEvent.TYPE_GOAL) ? 1 : 9;
            assertEquals(1, points[1]);
        }
    }

    @Test
    public void offeredSportNamesMapBackToTheirIds() {
        for (String name : Sport.getSports()) assertEquals(name, Sport.getSportName(Sport.getSportId(name)));
    }

    /** One goal event per goal, sorted, inside its period; the live score rebuilt from them ends at the result. */
    private static void checkGoals(Match m, List<MatchEvent> events, int periodLength) {
        assertNotNull(events);
        // One event per goal, so the count equals both sides' scores summed over all periods.
        assertEquals(m.sumHomeScore() + m.sumAwayScore(), events.size());
        int last = 0;
        for (MatchEvent e : events) {
            // Equal minutes are allowed; only a later event with an earlier minute fails.
            assertTrue("sorted by time", e.getMinute() >= last);
            last = e.getMinute();
            assertTrue(e.isType(MatchEvent.TYPE_GOAL));
        }
        for (int i = 0; i < m.countPeriods(); i++) {
            int inPeriod = 0;
            for (MatchEvent e : events) {
                // Both window ends are inclusive, so with length 45 an event at minute 45 counts
                // for periods 0 and 1; hence the check is at least, not equal.
                if (e.getMinute() >= i * periodLength && e.getMinute() <= (i + 1) * periodLength) inPeriod++;
            }
            assertTrue("goals fall inside their period", inPeriod >= m.getPeriod(i).getScoreA() + m.getPeriod(i).getScoreB());
        }
        m.setEventList(events);
        // Integer.MAX_VALUE as the time takes in every event, so the rebuilt score must be the
        // full result.
        m.updateLiveScore(Integer.MAX_VALUE);
        assertEquals(String.valueOf(m.sumHomeScore()), m.getTeamAGoals());
        assertEquals(String.valueOf(m.sumAwayScore()), m.getTeamBGoals());
    }
}
