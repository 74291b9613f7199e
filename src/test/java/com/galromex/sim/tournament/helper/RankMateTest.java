/*
 * Checks RankMate's tables for several sports and the duel tie-break. The matches are built by
 * hand with played() and fed through generate() for phase 1. table() starts from an empty map that
 * generate fills by team id, while order() pre-fills four items and carries them on through duel
 * and SortMate.
 */
package com.galromex.sim.tournament.helper;

import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Period;
import com.galromex.sim.tournament.model.Phase;
import com.galromex.sim.tournament.model.Points;
import com.galromex.sim.tournament.model.Ranking;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Sport;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RankMateTest {

    /**
     * Builds a match with phase 1, phaseId 1 and status 5, which generate counts unless a test
     * changes one of these. Goals are strings, and a match whose goals are both empty is not
     * counted.
     */
    private static Match played(int a, int b, String goalsA, String goalsB) {
        Match m = new Match();
        m.setPhase(1);
        m.setPhaseId(1);
        m.setStatus(5);
        m.setTeamAid(a);
        m.setTeamBid(b);
        m.setTeamA("T" + a);
        m.setTeamB("T" + b);
        m.setTeamAGoals(goalsA);
        m.setTeamBGoals(goalsB);
        return m;
    }

    private static Phase phase() {
        Phase phase = new Phase();
        phase.setId(1);
        phase.setRanking(Phase.RANKING_SELF);
        return phase;
    }

    private static Map<Integer, RankingItem> table(List<Match> matches, int sport) {
        Map<Integer, RankingItem> ranking = new LinkedHashMap<>();
        RankMate.generate(phase(), ranking, matches, Points.Defaults.getPointsFormat(sport), sport);
        return ranking;
    }

    @Test
    public void footballTableCountsOnlyPlayedMatchesOfItsOwnPhase() {
        Match knockout = played(1, 3, "5", "0");
        knockout.setPhase(4);
        Match otherPhase = played(1, 2, "5", "0");
        otherPhase.setPhaseId(2);
        Map<Integer, RankingItem> t = table(Arrays.asList(played(1, 2, "2", "0"), played(2, 3, "1", "1"),
                played(3, 1, "", ""), knockout, otherPhase), Sport.FOOTBALL);

        // Only the first two matches count: the empty-scored match, the phase-4 match and the
        // phaseId-2 match are all left out. So T1 has played once, for 3 points and a goal
        // difference of 2, and T2 and T3 each take a point from the 1-1.
        assertPoints(t, 3, 1, 1);
        assertEquals(1, t.get(1).getPlayed());
        assertEquals(2, t.get(1).getGoalsFor() - t.get(1).getGoalsAgainst());
        assertEquals(2, t.get(2).getPlayed());
    }

    @Test
    public void otherSportsScoreTheirOwnWay() {
        // hockey: a win after regulation 3:0, after overtime 2:1
        Match overtime = played(3, 4, "3", "2");
        // Four periods mark the match as having gone past regulation, which the hockey format
        // scores 2:1 rather than 3:0.
        for (int i = 0; i < 4; i++) overtime.addPeriod(new Period());
        assertPoints(table(Arrays.asList(played(1, 2, "2", "1"), overtime), Sport.HOCKEY), 3, 0, 2, 1);
        // volleyball: 3:0 or 3:1 gives 3:0, 3:2 gives 2:1
        assertPoints(table(Arrays.asList(played(1, 2, "1", "3"), played(3, 4, "3", "2")), Sport.VOLLEYBALL), 0, 3, 2, 1);
        // racquetball: each side keeps its own score
        assertPoints(table(Arrays.asList(played(1, 2, "15", "11")), Sport.RACQUETBALL), 15, 11);
    }

    /** points[i] is the expected points of team i + 1 */
    private static void assertPoints(Map<Integer, RankingItem> table, int... points) {
        for (int i = 0; i < points.length; i++) assertEquals("T" + (i + 1), points[i], table.get(i + 1).getPoints());
    }

    @Test
    public void levelTeamsFollowTheirHeadToHeadOnlyWhenDuelLeadsTheTieBreaks() {
        // T1 and T2 both 6 points, T1 better on goal difference, T2 won their match
        List<Match> matches = Arrays.asList(played(2, 1, "1", "0"), played(1, 3, "9", "0"),
                played(2, 4, "1", "0"), played(1, 4, "1", "0"));
        Points points = Points.Defaults.getPointsFormat(Sport.FOOTBALL);
        assertFalse("the default order keeps duel out of the first five", points.isDuel());

        // getRanking returns the list that Points keeps, since isDuel turns true once that list is
        // changed. Duel is found last and moved to second place, right after the first criterion.
        List<Points.Sort> sorts = points.getRanking();
        Points.Sort duel = sorts.remove(sorts.size() - 1);
        assertEquals(Points.DUEL, duel.getName());
        sorts.add(1, duel);
        assertTrue(points.isDuel());
        // T1 leads on goal difference, 9 against 2, but with duel second the level pair is split
        // by T2's 1-0 win over T1.
        List<RankingItem> sorted = order(matches, points);
        assertEquals(2, sorted.get(0).getTeamId());
    }

    /** The job's path: items of the phase, generate, duel when asked, then sort. */
    private static List<RankingItem> order(List<Match> matches, Points points) {
        // The items go into the map by team id, so generate fills these same objects and sortItems
        // sees their totals. All four share group A, and one ranking is expected from them.
        Map<Integer, RankingItem> ranking = new LinkedHashMap<>();
        List<RankingItem> items = new ArrayList<>();
        for (int id = 1; id <= 4; id++) {
            RankingItem item = new RankingItem();
            item.setTeamId(id);
            item.setName("T" + id);
            item.setBind("A" + id);
            item.setGroupa("A");
            items.add(item);
            ranking.put(id, item);
        }
        RankMate.generate(phase(), ranking, matches, points, Sport.FOOTBALL);
        if (points.isDuel()) RankMate.duel(ranking, matches, points, Sport.FOOTBALL);
        List<Ranking> rankings = SortMate.sortItems(points.getRanking(), items, 0, Sport.FOOTBALL);
        assertEquals(1, rankings.size());
        return rankings.get(0).getItems();
    }
}
