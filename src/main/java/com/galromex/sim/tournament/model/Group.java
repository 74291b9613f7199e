/*
 * Holds one group's matches and ranking table for a given day, sorts the table and flattens both
 * into a single list of display models with headers. sortTable orders the rows and then renumbers
 * their positions from 1, and those stored positions take part in later sorts. getAll puts the
 * matches before or after the table depending on type.
 */
package com.galromex.sim.tournament.model;

import com.galromex.sim.tournament.model.base.Model;

import java.util.ArrayList;
import java.util.Collections;

public class Group {

    private String name;

    private int day;

    private ArrayList<Match> matches;

    private ArrayList<RankingItem> table;

    private int type; // 1 - matches then table; otherwise table then matches

    public Group(String name, int day) {
        this.name = name;
        this.day = day;
        matches = new ArrayList<>();
        table = new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public ArrayList<Match> getMatches() {
        return matches;
    }

    public void setMatches(ArrayList<Match> matches) {
        this.matches = matches;
    }

    public ArrayList<RankingItem> getTable() {
        return table;
    }

    public void setTable(ArrayList<RankingItem> table) {
        this.table = table;
    }

    /**
     * Drops the match without notice if setMatches left the list null.
     */
    public void addMatch(Match match) {
        if (matches == null)
            return;

        matches.add(match);
    }

    public void addTeamItem(RankingItem item) {
        if (table == null)
            return;

        table.add(item);
    }

    /**
     * With type 1 the order is matches, name header, then table. Otherwise it is name header,
     * table, a blank type-2 header, then matches, and the blank header appears only when the table
     * has rows. matches must not be null here.
     */
    public ArrayList<Model> getAll() {
        ArrayList<Model> models = new ArrayList<Model>();

        if (this.type == 1) {
            models.addAll(matches);
            models.add(new Header(getName(), 1));

            if (table != null && table.size() > 0)
                models.addAll(table);
        }
        else {
            models.add(new Header(getName(), 1));

            if (table != null && table.size() > 0) {
                models.addAll(table);
                models.add(new Header("", 2));
            }

            models.addAll(matches);
        }

        return models;
    }

    public void sortTable() {
        if (table == null || table.size() == 0)
            return;

        // Rows with more points rank first.
        Collections.sort(table, (rankingItem1, rankingItem2) -> {
            if (rankingItem1.getPoints() == rankingItem2.getPoints()) {

                // Tied rows that both already hold a position keep their earlier relative order.
                // After the first sort, the goal tiebreaks apply only to rows whose position is 0.
                if (rankingItem1.getPosition() != 0 && rankingItem2.getPosition() != 0)
                    return rankingItem1.getPosition() - rankingItem2.getPosition();

                // Goals against minus goals for, so ascending order puts the better goal
                // difference first: 10 for and 4 against (-6) beats 8 for and 3 against (-5).
                int ranking1 = rankingItem1.getGoalsAgainst() - rankingItem1.getGoalsFor();
                int ranking2 = rankingItem2.getGoalsAgainst() - rankingItem2.getGoalsFor();
                if (ranking1 != ranking2)
                    return ranking1 - ranking2;

                // Equal difference and equal goals against mean equal goals for as well. The bind
                // text then decides, shorter first, so "A2" comes before "A10"; if either bind is
                // null, the name decides instead.
                if (rankingItem1.getGoalsAgainst() == rankingItem2.getGoalsAgainst()) {

                    if (rankingItem1.getBind() != null && rankingItem2.getBind() != null) {
                        if (rankingItem1.getBind().length() != rankingItem2.getBind().length())
                            return rankingItem1.getBind().length() - rankingItem2.getBind().length();

                        return rankingItem1.getBind().compareTo(rankingItem2.getBind());
                    }

                    return rankingItem1.getName().compareTo(rankingItem2.getName());
                }

                // With the same difference, more goals against means more goals scored, so 5–3
                // ranks above 3–1.
                return rankingItem2.getGoalsAgainst() - rankingItem1.getGoalsAgainst();
            }

            return rankingItem2.getPoints() - rankingItem1.getPoints();
        });

        updatePositions();
    }

    private void updatePositions() {
        int i = 1;
        for (RankingItem item: table) {
            item.setPosition(i);
            i++;
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
