/*
 * Persists one promotion or relegation rule as a Room row. A row holds the tournament, season and
 * phase the rule belongs to, the kind of move (type), and what it points at through reference,
 * referenceId and position. Helpers derived from the type give a label, a display color, the
 * mirrored type and direction flags. setColorByType and setReferenceNameByType read the current
 * type, so set the type first. Ranking.updatePromotionsForGroup attaches rules whose reference is
 * REFERENCE_POSITION to the table row at that phase, group and position.
 */
package com.galromex.sim.tournament.model;

import androidx.room.Entity;

import com.galromex.sim.tournament.data.Table;
import com.galromex.sim.tournament.model.base.Model;

@Entity(tableName = Table.PROMOTION)
public class Promotion extends Model {

    /**
     * Type codes stored in the type field; getOpposite pairs 1 with 10, 2 with 9 and 3 with 8.
     */
    public static final int PROMOTION = 1;
    public static final int PROMOTION_PLAY_OFF = 2;
    public static final int PROMOTION_LEAGUE_PLAY_OFF = 3;
    public static final int PROMOTION_DIVISION_PLAY_OFF = 4;
    public static final int PROMOTION_TO = 5;
    public static final int PROMOTION_TO_PLAY_OFF = 6;
    public static final int RELEGATION_DIVISION_PLAY_OFF = 7;
    public static final int RELEGATION_LEAGUE_PLAY_OFF = 8;
    public static final int RELEGATION_PLAY_OFF = 9;
    public static final int RELEGATION = 10;
    public static final int PROMOTION_CUSTOM = 99;

    /**
     * Values for the reference field; Ranking only matches position-based rules to table rows.
     */
    public static final String REFERENCE_POSITION = "position";
    public static final String REFERENCE_TEAM = "team";

    private int type;
    private int tournamentId;
    private String tournamentName;
    private int season;
    private int seasonId;
    private int phase;
    private int phaseId;
    private String reference;
    private int referenceId;
    private String referenceName;
    /**
     * Table position the rule applies to when reference is position; 0 means none, and Ranking
     * skips such rules.
     */
    private int position;
    private String groupa; // phase group
    private String color;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(int tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public int getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(int phaseId) {
        this.phaseId = phaseId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getGroupa() {
        return groupa;
    }

    public void setGroupa(String groupa) {
        this.groupa = groupa;
    }

    /**
     * Display label for the type. Codes without a case, such as PROMOTION_DIVISION_PLAY_OFF and
     * RELEGATION_DIVISION_PLAY_OFF, return "Unknown".
     */
    public String getTypeName() {
        switch (type) {
            case PROMOTION:
                return "Promotion";
            case PROMOTION_PLAY_OFF:
                return "Promotion Playoff";
            case PROMOTION_LEAGUE_PLAY_OFF:
                return "Promotion League Playoff";
            case PROMOTION_TO:
                return "Promotion To";
            case PROMOTION_TO_PLAY_OFF:
                return "Promotion To Playoff";
            case RELEGATION_LEAGUE_PLAY_OFF:
                return "Relegation League Playoff";
            case RELEGATION_PLAY_OFF:
                return "Relegation Playoff";
            case RELEGATION:
                return "Relegation";
            case PROMOTION_CUSTOM:
                return "Custom";
            default:
                return "Unknown";
        }
    }

    /**
     * Overwrites color with a fixed color string for the type. Each pair of playoff types shares
     * one color, and the division playoffs, custom and unknown types share the fallback.
     */
    public void setColorByType() {
        switch (type) {
            case PROMOTION:
                setColor("#499b28");
                break;
            case PROMOTION_PLAY_OFF:
            case PROMOTION_LEAGUE_PLAY_OFF:
                setColor("#6dd347");
                break;
            case PROMOTION_TO:
                setColor("#0067bc");
                break;
            case PROMOTION_TO_PLAY_OFF:
                setColor("#44abff");
                break;
            case RELEGATION_LEAGUE_PLAY_OFF:
            case RELEGATION_PLAY_OFF:
                setColor("#ff982b");
                break;
            case RELEGATION:
                setColor("#ff0000");
                break;
            default:
                setColor("#8a9196");
                break;
        }
    }

    /**
     * Any name previously set from a position or team reference is replaced by the type label.
     */
    public void setReferenceNameByType() {
        setReferenceName(getTypeName());
    }

    /**
     * Maps each promotion type to its relegation counterpart and back. PROMOTION_TO,
     * PROMOTION_TO_PLAY_OFF, the division playoffs and custom return 0, which matches no type
     * constant.
     */
    public int getOpposite() {
        switch (type) {
            case PROMOTION:
                return RELEGATION;
            case PROMOTION_PLAY_OFF:
                return RELEGATION_PLAY_OFF;
            case PROMOTION_LEAGUE_PLAY_OFF:
                return RELEGATION_LEAGUE_PLAY_OFF;
            case RELEGATION:
                return PROMOTION;
            case RELEGATION_PLAY_OFF:
                return PROMOTION_PLAY_OFF;
            case RELEGATION_LEAGUE_PLAY_OFF:
                return PROMOTION_LEAGUE_PLAY_OFF;
            default:
                return 0;
        }
    }

    /**
     * True for moves that need no playoff, in either direction: RELEGATION counts here as well as
     * the forward types.
     */
    public boolean isDirectPromotion() {
        return type == PROMOTION || type == PROMOTION_TO || type == RELEGATION || type == PROMOTION_CUSTOM;
    }

    /**
     * Forward covers only the direct promotion types; playoff types are neither forward nor
     * backward.
     */
    public boolean isForward() {
        return type == PROMOTION || type == PROMOTION_TO || type == PROMOTION_CUSTOM;
    }

    /**
     * Only plain RELEGATION counts as backward; relegation playoffs do not.
     */
    public boolean isBackward() {
        return type == RELEGATION;
    }
}
