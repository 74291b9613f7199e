/*
 * Holds a league's scoring rules: points for a win, draw and loss, plus an ordered list of Sort
 * criteria that decides how a standings table is ranked. Defaults builds the per-sport presets:
 * getPointsFormat gives the point values and getSort gives the criteria list, and each call
 * returns a fresh list. Ranking.sortCustom walks the same Sort list in order and decides on the
 * first shown criterion that differs, so list order is tie-break order. checkDuel and isDuel look
 * for the DUEL criterion, and isDuel only counts it near the front of the list.
 */
package com.galromex.sim.tournament.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galromex.sim.tournament.model.base.Model;

import java.util.ArrayList;
import java.util.List;

public class Points extends Model {

    public static final String WIN_LOST_DIFFERENCE = "winLostDifference";
    public static final String WIN = "win";
    public static final String DRAW = "draw";
    public static final String PLAYED = "played";
    public static final String POINTS = "points";
    public static final String GOAL_DIFFERNCE = "goalDiffernce";
    public static final String GOALS_AGAINST = "goalsAgainst";
    public static final String GOALS_SCORED = "goalsScored";
    public static final String LOST = "lost";
    public static final String DUEL = "duel";

    /**
     * isDuel examines list indices 0 through DUEL_MAX, so with 4 a DUEL criterion counts only when
     * it is in the first five places.
     */
    public static final int DUEL_MAX = 4;

    private int win;
    private int draw;
    private int lost;
    private String score;

    private int periods;
    private int tournamentId;
    private int seasonNumber;
    private int seasonId;
    private String sorting;
    private int award;

    /**
     * Ordered tie-break criteria. The field stays null after the no-argument constructor until
     * setRanking or initRanking runs, and the ranking methods below treat null or empty as having
     * no criteria.
     */
    private List<Sort> ranking;

    public Points() {
    }

    public Points(int win, int draw, int lost) {
        this.win = win;
        this.draw = draw;
        this.lost = lost;
        // Point-value presets start with the general criteria order; initRanking replaces it with
        // a sport-specific one.
        ranking = Defaults.getMainSort();
    }

    private String encodeRanking() {
        Gson gson = new Gson();
        return gson.toJson(ranking);
    }

    /**
     * Parses a JSON list of Sort with Gson. A null or empty result, for example from the text
     * "[]", falls back to the general order, so this path never leaves ranking empty.
     */
    private void decodeRanking(String encodedRanking) {
        Gson gson = new Gson();
        setRanking(gson.fromJson(encodedRanking, new TypeToken<List<Sort>>() {
        }.getType()));
        if (getRanking() == null || getRanking().size() == 0) {
            ranking = Defaults.getMainSort();
        }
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

    /**
     * Adds a signed delta to the win value and clamps it at zero: win 2 with point -3 gives -1,
     * which becomes 0. The draw and lost updaters below follow the same rule.
     */
    public void updateWinPoints(int point) {
        this.win += (point);
        if (this.win < 0) this.win = 0;
    }

    public void updateDrawPoints(int point) {
        this.draw += (point);
        if (this.draw < 0) this.draw = 0;
    }

    public void updateLostPoints(int point) {
        this.lost += (point);
        if (this.lost < 0) this.lost = 0;
    }

    /* SETTINGS */
    public static class Defaults {
        /**
         * Basketball gets its own order, led by WIN_LOST_DIFFERENCE; every other id, including
         * unknown ones, gets the general order.
         */
        public static List<Sort> getSort(int sport) {
            switch (sport) {
                case Sport.BASKETBALL:
                    return getBasketballSort();
                default:
                    return getMainSort();
            }
        }

        /**
         * General order: points first, then goal difference and goals scored, down to DUEL.
         * Criteria built with direction 1 rank ascending in Ranking.sortByValue, so fewer goals
         * against, games played or losses place a team higher; the rest rank descending.
         */
        static List<Sort> getMainSort() {
            List<Sort> sorts = new ArrayList<>();
            sorts.add(new Sort(POINTS));
            sorts.add(new Sort(GOAL_DIFFERNCE));
            sorts.add(new Sort(GOALS_SCORED));
            sorts.add(new Sort(WIN));
            sorts.add(new Sort(DRAW));
            sorts.add(new Sort(GOALS_AGAINST, 1));
            sorts.add(new Sort(PLAYED, 1));
            sorts.add(new Sort(WIN_LOST_DIFFERENCE));
            sorts.add(new Sort(LOST, 1));
            sorts.add(new Sort(DUEL, 1));
            return sorts;
        }

        private static List<Sort> getBasketballSort() {
            List<Sort> sorts = new ArrayList<>();
            sorts.add(new Sort(WIN_LOST_DIFFERENCE));
            sorts.add(new Sort(WIN));
            sorts.add(new Sort(PLAYED, 1));
            sorts.add(new Sort(POINTS));
            sorts.add(new Sort(GOAL_DIFFERNCE));
            sorts.add(new Sort(GOALS_SCORED));
            sorts.add(new Sort(GOALS_AGAINST, 1));
            sorts.add(new Sort(LOST, 1));
            sorts.add(new Sort(DUEL, 1));
            return sorts;
        }

        /**
         * Win/draw/loss presets: handball, basketball, rugby and American football give 2-1-0,
         * tennis and table tennis give 2-0-0, and hockey, like any other id, gives 3-1-0.
         */
        public static Points getPointsFormat(int sport) {
            switch (sport) {
                case Sport.HANDBALL:
                case Sport.BASKETBALL:
                case Sport.RUGBY:
                case Sport.AMERICAN_FOOTBALL:
                    return new Points(2, 1, 0);
                case Sport.TENNIS:
                case Sport.TABLE_TENNIS:
                    return new Points(2, 0, 0);
                case Sport.HOCKEY:
                    return new Points(3, 1, 0);
                default:
                    return new Points(3, 1, 0);
            }
        }

        /**
         * Shorter five-criterion order with no win, draw, lost or DUEL entries.
         */
        public static List<Sort> getMiniSort() {
            List<Sort> sorts = new ArrayList<>();
            sorts.add(new Sort(POINTS));
            sorts.add(new Sort(GOAL_DIFFERNCE));
            sorts.add(new Sort(GOALS_SCORED));
            sorts.add(new Sort(GOALS_AGAINST, 1));
            sorts.add(new Sort(PLAYED, 1));
            return sorts;
        }
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getPeriods() {
        return periods;
    }

    public void setPeriods(int periods) {
        this.periods = periods;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(int tournamentId) {
        this.tournamentId = tournamentId;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public List<Sort> getRanking() {
        return ranking;
    }

    public void setRanking(List<Sort> ranking) {
        this.ranking = ranking;
    }

    public String getSorting() {
        return sorting;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    public void initRanking(int sportId) {
        this.ranking = Defaults.getSort(sportId);
    }

    /**
     * Returns the name of the first criterion when it is something other than POINTS, so callers
     * learn which value leads the table. Returns null when the list is null, empty, or already
     * starts with POINTS.
     */
    public String findMainPoints() {
        if (ranking == null || ranking.size() == 0) return null;
        Sort sort = ranking.get(0);
        if (sort != null && !sort.getName().equals(POINTS)) {
            return sort.getName();
        }
        return null;
    }

    /**
     * Appends a hidden ascending DUEL criterion at the end if no entry has that name. A null or
     * empty list is left unchanged rather than created.
     */
    public void checkDuel() {
        if (ranking == null || ranking.size() == 0) return;
        for (Sort s : ranking) {
            if (s.getName().equals(DUEL)) {
                return;
            }
        }
        ranking.add(new Sort(DUEL, 1, false));
    }

    /**
     * The counter is checked after the name test, so indices 0 to DUEL_MAX are inspected. In the
     * general order DUEL sits at index 9, so this returns false there even though the criterion
     * exists. The show flag is not consulted.
     */
    public boolean isDuel() {
        if (ranking == null || ranking.size() == 0) return false;
        int i = 0;
        for (Sort s : ranking) {
            if (s.getName().equals(DUEL)) {
                return true;
            }
            if(i >= Points.DUEL_MAX) return false;
            i++;
        }
        return false;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public int getAward() {
        return award;
    }

    /**
     * One ranking criterion. name selects the value; direction 1 means ascending and any other
     * value means descending in Ranking; show false makes the sorters skip it. priority is only
     * stored.
     */
    public static class Sort {
        private int priority;
        private String name;
        private int direction;
        /**
         * Shown by default; checkDuel creates the only hidden entry in this code.
         */
        private boolean show = true;

        Sort(String name) {
            this.name = name;
        }

        Sort(String name, int direction) {
            this.name = name;
            this.direction = direction;
        }

        Sort(String name, int direction, boolean show) {
            this.name = name;
            this.direction = direction;
            this.show = show;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        /**
         * Toggles whether the criterion takes part in custom sorting.
         */
        public void switchShow() {
            this.show = !this.show;
        }
    }
}
