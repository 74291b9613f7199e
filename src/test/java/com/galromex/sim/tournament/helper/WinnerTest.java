/*
 * Checks Winner.checkWinner for one match and Winner.checkWinnerForReverse for a home and away
 * pair. The first team of the returned list is the winner, and null comes back while a result is
 * missing. Matches are built from team ids, with names "T" plus the id, binds "S0" plus the id,
 * and goals and penalties as strings.
 */
package com.galromex.sim.tournament.helper;

import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Team;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class WinnerTest {

    private static Match match(int home, int away, String goalsHome, String goalsAway) {
        Match m = new Match();
        m.setTeamAid(home);
        m.setTeamBid(away);
        m.setTeamA("T" + home);
        m.setTeamB("T" + away);
        m.setBindA("S0" + home);
        m.setBindB("S0" + away);
        m.setTeamAGoals(goalsHome);
        m.setTeamBGoals(goalsAway);
        return m;
    }

    private static Match penalties(Match m, String home, String away) {
        m.setTeamAPenalty(home);
        m.setTeamBPenalty(away);
        return m;
    }

    private static int single(Match m) {
        return Winner.checkWinner(m).get(0).getId();
    }

    /**
     * The second leg is always passed with the sides swapped, so team 1 hosts the first leg.
     */
    private static int twoLegs(Match first, Match second) {
        return Winner.checkWinnerForReverse(Arrays.asList(first, second)).get(0).getId();
    }

    @Test
    public void singleMatchGoesToTheScoreThenThePenaltiesElseHomeSide() {
        List<Team> teams = Winner.checkWinner(match(1, 2, "0", "3"));
        assertEquals(2, teams.get(0).getId());
        // The draw bind joins the home and away binds with a colon.
        assertEquals("S01:S02", teams.get(0).getDrawBind());
        assertEquals(1, single(match(1, 2, "2", "1")));
        assertEquals(2, single(penalties(match(1, 2, "1", "1"), "3", "4")));
        // Level with no penalties goes to the home side, team 1.
        assertEquals(1, single(match(1, 2, "1", "1")));
        assertNull("not played yet", Winner.checkWinner(match(1, 2, "", "")));
    }

    @Test
    public void twoLegsGoByAggregateThenAwayGoalsThenPenalties() {
        assertEquals(1, twoLegs(match(1, 2, "2", "1"), match(2, 1, "1", "1")));
        // The aggregate is 1:3 for team 2.
        assertEquals(2, twoLegs(match(1, 2, "0", "1"), match(2, 1, "2", "1")));
        // level 2:2 on aggregate, T2 scored two away, T1 one
        assertEquals(2, twoLegs(match(1, 2, "1", "2"), match(2, 1, "0", "1")));
        // level 1:1, T1 scored its goal away
        assertEquals(1, twoLegs(match(1, 2, "0", "0"), match(2, 1, "1", "1")));
        // The aggregate is 2:2 with one away goal each, so the 3:5 shoot-out in the first leg
        // decides for team 2.
        assertEquals(2, twoLegs(penalties(match(1, 2, "1", "1"), "3", "5"), match(2, 1, "1", "1")));
        // the shoot-out after the second leg: T2 at home scored 3, T1 away 5
        assertEquals(1, twoLegs(match(1, 2, "1", "1"), penalties(match(2, 1, "1", "1"), "3", "5")));
        // Level on aggregate and on away goals, with no penalties, goes to team 1, the first leg's
        // home side.
        assertEquals(1, twoLegs(match(1, 2, "1", "1"), match(2, 1, "1", "1")));
        assertNull("second leg not played", Winner.checkWinnerForReverse(Arrays.asList(match(1, 2, "1", "0"), match(2, 1, "", ""))));
    }
}
