/*
 * Plain data holder for one timed event in a match, such as a score, card or substitution, tied to
 * a match, a team and players. Match.updateLiveScore reads its team id, minute and type, checking
 * the type against the string constants here through isType. Some name and reason getters turn the
 * literal text "null" into a real null.
 */
package com.galromex.sim.tournament.model;

public class MatchEvent {

    /**
     * isType compares against these values with String.equals, so a match must be exact and
     * case-sensitive.
     */
    public static final String TYPE_GOAL = "goal";
    public static final String TYPE_RED_CARD = "redcard";
    public static final String TYPE_YELLOW_CARD = "yellowcard";
    public static final String TYPE_YELLOW_RED_CARD = "yellowred";
    public static final String TYPE_OWN_GOAL = "own-goal";
    public static final String TYPE_PENALTY = "penalty";
    public static final String TYPE_SUBSTITUTION = "substitution";
    public static final String TYPE_POINT = "points";
    public static final String TYPE_TWO_POINTS = "twoPoints";
    public static final String TYPE_THREE_POINTS = "threePoints";
    public static final String TYPE_MISSED_PENNALTY = "missed_penalty";

    private int matchId;
    private int ident;
    private String name;
    private int status;

    private int teamId;
    private int playerId;
    private String playerName;
    private int relatedPlayerId;
    private String relatedPlayerName;

    private String reason;
    private String type;
    private String injuried;
    private String result;

    /**
     * minute is what Match.updateLiveScore compares with its cut-off; extraMinute is kept
     * separately, and updateMinute does not touch it.
     */
    private int minute;
    private int extraMinute;

    private long id;

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    /**
     * Returns null for an empty string or the text "null"; otherwise it returns the stored value,
     * which may itself be null.
     */
    public String getPlayerName() {
        if (playerName != null && (playerName.isEmpty() || playerName.equals("null"))) {
            return null;
        }
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRelatedPlayerId() {
        return relatedPlayerId;
    }

    public void setRelatedPlayerId(int relatedPlayerId) {
        this.relatedPlayerId = relatedPlayerId;
    }

    /**
     * Only the text "null" becomes null here; unlike getPlayerName, an empty string is returned as
     * it is.
     */
    public String getRelatedPlayerName() {
        if (relatedPlayerName != null && relatedPlayerName.equals("null")) {
            return null;
        }
        return relatedPlayerName;
    }

    public void setRelatedPlayerName(String relatedPlayerName) {
        this.relatedPlayerName = relatedPlayerName;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }


    public int getExtraMinute() {
        return extraMinute;
    }

    public void setExtraMinute(int extraMinute) {
        this.extraMinute = extraMinute;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Applies the same rule as getRelatedPlayerName: the text "null" becomes null.
     */
    public String getReason() {
        if (reason != null && reason.equals("null")) {
            return null;
        }

        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getInjuried() {
        return injuried;
    }

    public void setInjuried(String injuried) {
        this.injuried = injuried;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Adds to the current minute instead of replacing it; for example, minute 44 with
     * updateMinute(3) becomes 47, and a negative value moves it earlier.
     */
    public void updateMinute(int minute) {
        this.minute += minute;
    }

    public int getIdent() {
        return ident;
    }

    public void setIdent(int ident) {
        this.ident = ident;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * An event with a null type never matches, and isType(null) is false.
     */
    public boolean isType(String type) {
        return this.type != null && this.type.equals(type);
    }
}
