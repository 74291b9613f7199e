/*
 * Gathers shared string constants, one per stored record kind such as tournament, team, match or
 * transfer, so that code using these names shares a single spelling. Each value is the lower
 * camel-case form of its constant's name.
 */
package com.galromex.sim.tournament.data;

public class Table {
    public static final String TOURNAMENT = "tournament";
    public static final String ASSOCIATION = "association";
    public static final String COUNTRY = "country";
    public static final String PHASE = "phase";
    public static final String TEAM = "team";
    public static final String TROPHY = "trophy";
    public static final String PLAYER = "player";
    public static final String SEASON = "season";
    public static final String MATCH = "match";
    public static final String RANKING_ITEM = "rankingItem";
    public static final String TEAM_BIND = "teamBind";
    public static final String PLAYER_BIND = "playerBind";
    public static final String PROMOTION = "promotion";
    public static final String TEAM_RANKING = "teamRanking";
    public static final String TRANSFER = "transfer";
    public static final String MATCH_EVENT = "matchEvent";
}
