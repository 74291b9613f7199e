/*
 * Checks the ranking sorts. SortMate.sortItems, given a sport's default sort order, splits the
 * items by group into Ranking objects and numbers their positions. Ranking.sortTable and
 * Group.sortTable are checked against the same order. item takes the group from the bind's first
 * character, and binds renders a table as "bind@position" pairs so whole orders compare at once.
 */
package com.galromex.sim.tournament.helper;

import com.galromex.sim.tournament.model.Group;
import com.galromex.sim.tournament.model.Points;
import com.galromex.sim.tournament.model.Ranking;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Sport;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SortMateTest {

    private static RankingItem item(String bind, int points, int goalsFor, int goalsAgainst) {
        RankingItem item = new RankingItem();
        item.setName("Team " + bind);
        item.setBind(bind);
        item.setGroupa(bind.substring(0, 1));
        item.setPoints(points);
        item.setGoalsFor(goalsFor);
        item.setGoalsAgainst(goalsAgainst);
        return item;
    }

    private static String binds(List<RankingItem> items) {
        StringBuilder sb = new StringBuilder();
        for (RankingItem item : items) sb.append(item.getBind()).append('@').append(item.getPosition()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void pointTiesGoByGoalDifferenceThenGoalsThenShorterBindPerGroup() {
        // Its 7 points less the deduction of 4 leave it last, behind four teams on 4 points;
        // position 1 is set beforehand so positionLast can be checked.
        RankingItem deducted = item("A1", 7, 0, 0);
        deducted.setDeduction(4);
        deducted.setPosition(1);
        // Ties on 4 points: A4 (5:2) and A2 (4:1) are both +3, with A4 ahead on goals; A3 and A10
        // are both 0 with 3 goals, and A3 comes first by its shorter bind. B1 forms its own
        // group's ranking.
        List<RankingItem> items = Arrays.asList(item("A3", 4, 3, 3), deducted, item("A10", 4, 3, 3),
                item("A2", 4, 4, 1), item("B1", 0, 0, 0), item("A4", 4, 5, 2));

        List<Ranking> rankings = SortMate.sortItems(Points.Defaults.getSort(Sport.FOOTBALL), items, 0, Sport.FOOTBALL);
        assertEquals(2, rankings.size());
        // The test does not rely on the order of the two rankings; group A is the one with more
        // than one item.
        Ranking a = rankings.get(0).getItems().size() > 1 ? rankings.get(0) : rankings.get(1);
        assertEquals("A4@1 A2@2 A3@3 A10@4 A1@5", binds(a.getItems()));
        assertEquals("the last place before the sort is kept", 1, deducted.getPositionLast());

        // the plain table sort of the tournament screen orders the same way
        List<RankingItem> plain = new ArrayList<>(a.getItems());
        // Reversing first keeps the input order from producing the expected result by itself.
        Collections.reverse(plain);
        Ranking.sortTable(plain, false);
        assertEquals(binds(a.getItems()), binds(plain));
    }

    @Test
    public void groupViewSortsByGoalDifferenceThenGoalsWhateverTheOrderGiven() {
        for (boolean reversed : new boolean[]{false, true}) {
            // A3 leads on 6 points; A4 and A2 are both +3, with A4 ahead on goals; A1 is -2.
            List<RankingItem> items = Arrays.asList(item("A1", 4, 1, 3), item("A2", 4, 4, 1), item("A3", 6, 0, 0), item("A4", 4, 5, 2));
            if (reversed) Collections.reverse(items);
            Group group = new Group("A", 0);
            for (RankingItem item : items) group.addTeamItem(item);
            group.sortTable();
            assertEquals("A3@1 A4@2 A2@3 A1@4", binds(group.getTable()));
        }
    }

    @Test
    public void basketballPutsWinLossDifferenceBeforePoints() {
        RankingItem wins = item("A1", 6, 300, 290);
        wins.setWin(3);
        wins.setLost(1);
        // Its 6 points less 3 fall below A2's 4, so A1 coming first shows the win-loss difference
        // (+2 against 0) is compared before points; the goals are equal.
        wins.setDeduction(3);
        RankingItem points = item("A2", 4, 300, 290);
        points.setWin(2);
        points.setLost(2);

        // A2 is given first, so the order must come from the sort.
        Ranking basket = SortMate.sortItems(Points.Defaults.getSort(Sport.BASKETBALL),
                Arrays.asList(points, wins), 0, Sport.BASKETBALL).get(0);
        assertEquals("A1@1 A2@2", binds(basket.getItems()));
    }
}
