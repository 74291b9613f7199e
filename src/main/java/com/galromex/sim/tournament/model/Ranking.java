/*
 * Builds and orders a named standings table of RankingItem rows. Most sorters share one pattern:
 * they order by sum of points descending and break ties by stored position, or by goal difference,
 * goals scored, bind and name. They then renumber positions 1..n in the new order. sortCustom
 * instead walks a Points.Sort criteria list, so the table follows a league's configured order.
 * updatePromotionsForGroup matches against the positions a sort writes, so sort before attaching
 * promotions, and call updatePositionsLast before re-sorting to keep the previous places.
 */
package com.galromex.sim.tournament.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Ranking {
    public static final int SHOW_TABLE_FULL = 1;
    public static final int SHOW_TABLE_SHORT = 2;

    private String name;
    /**
     * Rows in display order once a sort has run; addItem recreates the list if setItems left it
     * null.
     */
    private List<RankingItem> items;

    public Ranking(String name) {
        this.name = name;
        items = new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RankingItem> getItems() {
        return items;
    }

    public void setItems(List<RankingItem> items) {
        this.items = items;
    }

    /**
     * Copies each current position into positionLast. It must run before a sort renumbers
     * positions, or the previous place is lost.
     */
    public void updatePositionsLast() {
        for (RankingItem item : items) {
            item.setPositionLast(item.getPosition());
        }
    }

    /**
     * With withPosition true, teams level on points keep their existing relative order when both
     * already have a nonzero position, so a preset order survives. A 0 position on either side
     * falls back to checkRest.
     */
    public void sortTable(boolean withPosition) {
        if (items == null || items.size() == 0) return;
        Collections.sort(items, (o1, o2) -> {
            if (o1.getSumPoints() == o2.getSumPoints()) {
                if (withPosition && o1.getPosition() != 0 && o2.getPosition() != 0) {
                    return o1.getPosition() - o2.getPosition();
                }
                return checkRest(o1, o2);
            } else {
                return o2.getSumPoints() - o1.getSumPoints();
            }
        });
        updatePositions();
    }

    /**
     * Tie-break after equal points: higher goal difference, then more goals scored, then bind.
     * Shorter binds come first and equal lengths compare alphabetically, so "A2" comes before
     * "A10" although plain string order puts "A10" first. When either bind is missing, names
     * compare alphabetically.
     */
    private int checkRest(RankingItem o1, RankingItem o2) {
        int diffInt1 = o1.getGoalsFor() - o1.getGoalsAgainst();
        int diffInt2 = o2.getGoalsFor() - o2.getGoalsAgainst();
        if (diffInt1 == diffInt2) {
            if (o1.getGoalsFor() == o2.getGoalsFor()) {
                if (o1.getBind() != null && o2.getBind() != null) {
                    if (o1.getBind().length() != o2.getBind().length())
                        return o1.getBind().length() - o2.getBind().length();
                    return o1.getBind().compareTo(o2.getBind());
                }
                return o1.getName().compareTo(o2.getName());
            } else {
                return o2.getGoalsFor() - o1.getGoalsFor();
            }
        } else {
            return diffInt2 - diffInt1;
        }
    }

    /**
     * Works like sortTable(true) but always honours nonzero positions on ties. It compares bind as
     * plain strings, so "A10" sorts before "A2" here.
     */
    public void sortTableMain() {
        if (items == null || items.size() == 0) return;
        Collections.sort(items, (o1, o2) -> {
            if (o1.getSumPoints() == o2.getSumPoints()) {
                if (o1.getPosition() != 0 && o2.getPosition() != 0) {
                    return o1.getPosition() - o2.getPosition();
                }

                int diffInt1 = o1.getGoalsFor() - o1.getGoalsAgainst();
                int diffInt2 = o2.getGoalsFor() - o2.getGoalsAgainst();
                if (diffInt1 != diffInt2) {
                    return diffInt2 - diffInt1;
                }
                if (o1.getGoalsFor() == o2.getGoalsFor()) {
                    if (o1.getBind() != null && o2.getBind() != null) {
                        return o1.getBind().compareTo(o2.getBind());
                    }
                    return o1.getName().compareTo(o2.getName());
                } else {
                    return o2.getGoalsFor() - o1.getGoalsFor();
                }
            } else {
                return o2.getSumPoints() - o1.getSumPoints();
            }
        });
        updatePositions();
    }

    /**
     * Orders by position descending, highest number first, and leaves positions unchanged.
     */
    public void sortTablePos() {
        if (items == null || items.size() == 0) return;
        Collections.sort(items, (o1, o2) -> o2.getPosition() - o1.getPosition());
    }

    /**
     * Renumbers from 1 in list order, so the first row becomes position 1.
     */
    private void updatePositions() {
        int i = 1;
        for (RankingItem item : items) {
            item.setPosition(i);
            i++;
        }
    }

    public void addItem(RankingItem item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
    }

    public int size() {
        if (items == null) return 0;
        return items.size();
    }

    /**
     * Static copy of the instance sortTable for a caller-owned list; it renumbers that list's
     * positions from 1 the same way.
     */
    public static void sortTable(List<RankingItem> items, boolean withPosition) {
        if (items == null || items.size() == 0) return;
        Collections.sort(items, (o1, o2) -> {
            if (o1.getSumPoints() == o2.getSumPoints()) {
                if (withPosition && o1.getPosition() != 0 && o2.getPosition() != 0) {
                    return o1.getPosition() - o2.getPosition();
                }
                return checkResto(o1, o2);
            } else {
                return o2.getSumPoints() - o1.getSumPoints();
            }
        });
        int i = 1;
        for (RankingItem item : items) {
            item.setPosition(i);
            i++;
        }
    }

    /**
     * Same tie-break as checkRest, public so other code can reuse it.
     */
    public static int checkResto(RankingItem o1, RankingItem o2) {
        int diffInt1 = o1.getGoalsFor() - o1.getGoalsAgainst();
        int diffInt2 = o2.getGoalsFor() - o2.getGoalsAgainst();
        if (diffInt1 == diffInt2) {
            if (o1.getGoalsFor() == o2.getGoalsFor()) {
                if (o1.getBind() != null && o2.getBind() != null) {
                    if (o1.getBind().length() != o2.getBind().length())
                        return o1.getBind().length() - o2.getBind().length();
                    return o1.getBind().compareTo(o2.getBind());
                }
                return o1.getName().compareTo(o2.getName());
            } else {
                return o2.getGoalsFor() - o1.getGoalsFor();
            }
        } else {
            return diffInt2 - diffInt1;
        }
    }

    /**
     * Only position-referenced rules with a nonzero position are placed. Each goes to the first
     * row with the same phase id, group and current position, so positions must already be
     * numbered. A rule naming a position with no row is dropped.
     */
    public void updatePromotionsForGroup(List<Promotion> promotions) {
        if (promotions == null || promotions.size() == 0) return;
        RankingItem item;
        for (Promotion promotion : promotions) {
            if (promotion.getReference() != null && promotion.getReference().equals(Promotion.REFERENCE_POSITION) && promotion.getPosition() != 0) {
                item = findItemByPhaseIdAndPosition(promotion.getPhaseId(), promotion.getGroupa(), promotion.getPosition());
                if (item != null) {
                    item.setPromotion(promotion);
                }
            }
        }
    }

    private RankingItem findItemByPhaseIdAndPosition(int phaseId, String groupa, int position) {
        // A rule without a group matches nothing, since groups are compared with equals.
        if (groupa == null) return null;
        for (RankingItem item : items) {
            if (item.getPhaseId() == phaseId && groupa.equals(item.getGroupa()) && item.getPosition() == position) {
                return item;
            }
        }
        return null;
    }

    /**
     * Sorts by the given criteria list, then renumbers positions from 1.
     */
    public void sortCustom(List<Points.Sort> rank, int sportId) {
        Collections.sort(items, (o1, o2) -> sortByValue(rank, o1, o2, sportId));
        updatePoss(sportId);
    }

    private void updatePoss(int sport) {
        int i = 1;
        for (RankingItem item : items) {
            item.setPosition(i);
            i++;
        }
    }

    /**
     * Compares the two rows on each shown criterion in list order through RankingItem.getSortValue
     * and returns at the first that differs. Direction 1 puts the lower value first; any other
     * direction puts the higher value first. Hidden criteria are skipped entirely.
     */
    private int sortByValue(List<Points.Sort> rank, RankingItem o1, RankingItem o2, int sportId) {

        int r1;
        int r2;
        boolean sortByPoints = false;
        for (Points.Sort s : rank) {
            if (!s.isShow()) continue;

            if (s.getName() != null && s.getName().equals(Points.POINTS)) sortByPoints = true;
            r1 = o1.getSortValue(sportId, s.getName());
            r2 = o2.getSortValue(sportId, s.getName());
            if (r1 != r2) {
                if (s.getDirection() == 1) {
                    return r1 - r2;
                }
                return r2 - r1;
            }
        }
        // when points were among the criteria, fall back to bind and name
        if (sortByPoints) {
            return checkBindName(o1, o2);
        } else {
            // Without a shown POINTS criterion, the final tie goes to the row with the lower sum
            // of points.
            return o1.getSumPoints() - o2.getSumPoints();
        }
    }

    /**
     * Same bind rule as checkRest: shorter bind first, then alphabetical; names are used only when
     * a bind is missing.
     */
    private int checkBindName(RankingItem o1, RankingItem o2) {
        if (o1.getBind() != null && o2.getBind() != null) {
            if (o1.getBind().length() != o2.getBind().length())
                return o1.getBind().length() - o2.getBind().length();
            return o1.getBind().compareTo(o2.getBind());
        }
        return o1.getName().compareTo(o2.getName());
    }

    /**
     * Static variant for a caller's list. It neither renumbers positions nor uses bind or name,
     * and a final tie goes to the lower sum of points.
     */
    public static void sortCustom(List<Points.Sort> rank, List<RankingItem> items, int sportId) {
        Collections.sort(items, (o1, o2) -> staticSortByValue(rank, o1, o2, sportId));
    }

    private static int staticSortByValue(List<Points.Sort> rank, RankingItem o1, RankingItem o2, int sportId) {
        int r1;
        int r2;
        boolean sortByPoints = false;
        for (Points.Sort s : rank) {
            if (!s.isShow()) continue;
            if (s.getName() != null && s.getName().equals(Points.POINTS)) sortByPoints = true;
            r1 = o1.getSortValue(sportId, s.getName());
            r2 = o2.getSortValue(sportId, s.getName());
            if (r1 != r2) {
                if (s.getDirection() == 1) {
                    return r1 - r2;
                }
                return r2 - r1;
            }
        }
        return o1.getSumPoints() - o2.getSumPoints();
    }
}
