/*
 * Checks Generator's schedule builders against hand-traced numbers: roundBerger tables for leagues
 * and groups, the bindId layout, two-legged knockout rows and cup brackets with a playoff stage.
 * teams() supplies the team lists, and pairing() flattens a match into one string so a bracket
 * slot can be compared in one assertion. Each test only reads the arrays and lists that Generator
 * returns.
 */
package com.galromex.sim.tournament.helper;

import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Team;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GeneratorTest {

    /**
     * Names the teams T1 to Tn, so that the assertions can read pairings off by number.
     */
    private static ArrayList<Team> teams(int n) {
        ArrayList<Team> list = new ArrayList<>();
        for (int i = 1; i <= n; i++) list.add(new Team("T" + i));
        return list;
    }

    @Test
    public void leagueRoundRobinPairsEveryTeamOncePerLegForOddAndEvenCounts() {
        for (int n : new int[]{5, 6}) {
            for (int legs : new int[]{1, 2}) {
                Match[][] table = Generator.roundBerger(1, teams(n), legs, 3, "A", "01");
                int roundsPerLeg = Generator.calculateLeagueRounds(false, n);
                assertEquals(Generator.calculateLeagueRounds(legs == 2, n), table.length);
                Set<String> pairs = new HashSet<>();
                for (int r = 0; r < table.length; r++) {
                    Set<String> playing = new HashSet<>();
                    for (Match m : table[r]) {
                        if (m == null) continue;
                        assertEquals(r + 1, m.getRound());
                        assertTrue("plays twice in round " + (r + 1), playing.add(m.getTeamA()) && playing.add(m.getTeamB()));
                        String pair = m.getTeamA().compareTo(m.getTeamB()) < 0 ? m.getTeamA() + m.getTeamB() : m.getTeamB() + m.getTeamA();
                        // The key is prefixed with the leg index r / roundsPerLeg, so two teams
                        // may meet once in each leg but not twice in the same leg. The names are
                        // put in order first, so A-B and B-A give the same key.
                        assertTrue("pairing repeated in a leg", pairs.add(r / roundsPerLeg + pair));
                        // Return-leg rounds start at roundsPerLeg. The first-leg counterpart sits
                        // at the same slot, because a match's number less one is its index in its
                        // round.
                        if (r >= roundsPerLeg) {
                            // return leg swaps home and away and keeps the pairing's bindId
                            Match first = table[r - roundsPerLeg][m.getNumber() - 1];
                            assertEquals(first.getTeamA(), m.getTeamB());
                            assertEquals(first.getBindId(), m.getBindId());
                        }
                    }
                    // an odd count leaves one team free each round
                    assertEquals(n - n % 2, playing.size());
                }
                // 6 teams over 2 legs give 2 * 6 * 5 / 2 = 30 distinct keys, and 5 teams over 1
                // leg give 10.
                assertEquals(legs * n * (n - 1) / 2, pairs.size());
            }
        }
    }

    @Test
    public void groupsSpreadTeamsByLetterAndFillEachGroupsRoundRobin() {
        // Seven teams are dealt into two groups by letter: the first group takes the extra team,
        // and the short group is padded with null.
        String[][] groups = Generator.generateGroups(7, 2);
        assertArrayEquals(new String[]{"A1", "A2", "A3", "A4"}, groups[0]);
        assertArrayEquals(new String[]{"B1", "B2", "B3", null}, groups[1]);

        // the short group's empty slot becomes a bye: 4 slots give 3 rounds of one real match
        ArrayList<Team> bind = Generator.generateBindTeams(groups[1]);
        Match[][] table = Generator.roundBerger(1, bind, 1, 3, "B", Generator.getGroupNum(1));
        for (Match[] round : table) {
            int real = 0;
            for (Match m : round) if (m != null) real++;
            assertEquals(1, real);
        }
        assertEquals(table.length, Generator.calculateGroupRounds(false, 7, 2));
        // 11 teams in 3 groups: the largest group has 4 teams, so 3 rounds
        assertEquals(3, Generator.calculateGroupRounds(false, 11, 3));
    }

    @Test
    public void bindIdsPadRoundAndMatchToTwoDigits() {
        // Every slot must hold a match, because the loop reads each one's bindId. table[9][9] is
        // round 10, match 10, and table[8][10] is round 9, match 11. Both ids end in those two
        // numbers, each padded to two digits and placed after the 3 and the 01 passed here, which
        // makes 7 characters.
        Match[][] table = Generator.roundBerger(1, teams(22), 1, 3, "A", "01");
        assertEquals("3011010", table[9][9].getBindId());
        assertEquals("3010911", table[8][10].getBindId());
        for (Match[] round : table) {
            for (Match m : round) assertEquals(7, m.getBindId().length());
        }
    }

    @Test
    public void knockoutBracketHalvesEachStageAndEndsWithThirdPlaceAndFinal() {
        // Each row lists its ties as pairs of legs, so 8 entries are 4 ties and 4 entries are 2
        // ties. The last two rows hold the third-place tie and the final.
        Match[][] rows = Generator.roundKnockout(1, 4, 1, 2, 3);
        assertEquals(8, rows[0].length);
        assertEquals(4, rows[1].length);
        assertEquals("3. Place", rows[2][0].getGroupa());
        assertEquals("Final", rows[3][0].getGroupa());
        int lastRound = 0;
        for (Match[] row : rows) {
            assertEquals("stages follow each other with no empty round", lastRound + 1, row[0].getRound());
            // legs of one tie come in pairs: same bindId and number, sides swapped, one round apart
            for (int i = 0; i < row.length; i += 2) {
                Match first = row[i], second = row[i + 1];
                assertEquals(first.getBindId(), second.getBindId());
                assertEquals(first.getNumber(), second.getNumber());
                assertEquals(first.getTeamA(), second.getTeamB());
                assertEquals(first.getRound() + 1, second.getRound());
            }
            lastRound = row[row.length - 1].getRound();
        }
        // a single leg leaves the second slot of the last two rows empty
        assertNull(Generator.roundKnockout(1, 2, 1, 1, 3)[2][1]);
    }

    private static String pairing(Match m) {
        return m.getGroupa() + " r" + m.getRound() + " " + m.getTeamA() + "-" + m.getTeamB();
    }

    @Test
    public void cupBracketSendsPlayoffWinnersToTopSeedsAndHalvesToFinal() {
        // 20 teams, 8 ties: seeds 13-20 play off, winners P01-P04 meet seeds 1-4
        List<Match> start = Generator.roundCupStart(8, 20, 1);
        // Twenty teams overfill 16 slots by 4, so 8 seeds play 4 playoff matches, which come
        // first. Index 4 opens the 1/8 stage, and index 8 is its first tie between two seeds.
        assertEquals(4 + 8, start.size());
        assertEquals("Playoff r1 S13-S20", pairing(start.get(0)));
        assertEquals("1/8 r2 S01-P04", pairing(start.get(4)));
        assertEquals("1/8 r2 S05-S12", pairing(start.get(8)));
        // no playoff when the count fills the stage exactly
        assertEquals("1/8 r1 S01-S16", pairing(Generator.roundCupStart(8, 16, 1).get(0)));

        // Four quarterfinal ties, two semifinal ties and the final, at two legs each, give 14
        // matches. Index 1 is the return leg of index 0. The final starts at index 12, after 8
        // quarterfinal and 4 semifinal entries.
        List<Match> rest = Generator.roundCupFormat(4, 3, 2);
        assertEquals((4 + 2 + 1) * 2, rest.size());
        assertEquals("1/4 r3 E01-E08", pairing(rest.get(0)));
        assertEquals("1/4 r4 E08-E01", pairing(rest.get(1)));
        assertEquals("Final r7 W1-W2", pairing(rest.get(12)));
        // a stage's winners are bound by the letter of the next stage
        assertEquals("Q", Generator.getFormatName(rest.get(8).getGroupa()));
    }
}
