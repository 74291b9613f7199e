/*
 * Maps a sport id and a period number to period lengths and to the clock mark shown at the end of
 * that period. getPeriodTime gives a regular period's length in milliseconds, and getTime gives
 * the minute reached when the period ends, as a two-digit string. Both methods take Sport
 * constants, and any sport they do not handle falls back to 0 or to the "00" start mark.
 */
package com.galromex.sim.main.model;

import com.galromex.sim.tournament.model.Sport;

public class MatchTime {

    /**
     * Period numbers passed to getTime; only 1 to 4 produce a clock mark, so overtime and
     * penalties return START.
     */
    public static final int NO_START = 0;
    public static final int PERIOD_1 = 1;
    public static final int PERIOD_2 = 2;
    public static final int PERIOD_3 = 3;
    public static final int PERIOD_4 = 4;
    public static final int PERIOD_OVERTIME = 5;
    public static final int PERIOD_PENALTIES = 6;

    /**
     * Clock marks are whole minutes written as two-digit strings, cumulative across periods, so
     * the hockey marks run 20, 40 and 60.
     */
    public static final String START = "00";

    // футбол
    public static final String FOOTBALL_HALFTIME = "45";
    public static final String FOOTBALL_FULLTIME = "90";
    // баскетбол
    public static final String BASKETBALL_PERIOD_1 = "10";
    public static final String BASKETBALL_PERIOD_2 = "20";
    public static final String BASKETBALL_PERIOD_3 = "30";
    public static final String BASKETBALL_PERIOD_4 = "40";
    // гандбол
    public static final String HANDBALL_HALFTIME = "30";
    public static final String HANDBALL_FULLTIME = "60";
    // хоккей
    public static final String HOCKEY_PERIOD_1 = "20";
    public static final String HOCKEY_PERIOD_2 = "40";
    public static final String HOCKEY_PERIOD_3 = "60";

    /**
     * Length of one regular period in minutes for each sport.
     */
    public static final int FOOTBALL_PERIOD_TIME = 45;
    public static final int BASKETBALL_PERIOD_TIME = 10;
    public static final int HANDBALL_PERIOD_TIME = 30;
    public static final int HOCKEY_PERIOD_TIME = 20;

    /**
     * Minutes times 60000 ms per minute, so a football half is 45 * 60000 = 2,700,000 ms, which
     * fits easily in an int.
     */
    public static final int FOOTBALL_PERIOD_MILLIS = FOOTBALL_PERIOD_TIME * 60000;
    public static final int BASKETBALL_PERIOD_MILLIS = BASKETBALL_PERIOD_TIME * 60000;
    public static final int HANDBALL_PERIOD_MILLIS = HANDBALL_PERIOD_TIME * 60000;
    public static final int HOCKEY_PERIOD_MILLIS = HOCKEY_PERIOD_TIME * 60000;
    /**
     * 300000 ms is five minutes, and the value is the same for every sport.
     */
    public static final int OVERTIME_PERIOD_MILLIS = 300000;


    // sportId: 1 - футбол, 3 - гандбол, 4 - баскетбол, 8 - хоккей
    public static int getPeriodTime(int sportId) {
        // Returns the regular period length in milliseconds, for example 600,000 for basketball.
        switch (sportId) {
            case Sport.FOOTBALL:
                return FOOTBALL_PERIOD_MILLIS;
            case Sport.BASKETBALL:
                return BASKETBALL_PERIOD_MILLIS;
            case Sport.HANDBALL:
                return HANDBALL_PERIOD_MILLIS;
            case Sport.HOCKEY:
                return HOCKEY_PERIOD_MILLIS;
        }
        // Sports without a case get 0, so callers receive a zero-length period.
        return 0;
    }

    /**
     * Returns the cumulative minute at which the given period ends, for example basketball period
     * 3 gives "30" and handball period 2 gives "60".
     */
    public static String getTime(int sportId, int period) {
        if (sportId == Sport.FOOTBALL) {
            if (period == PERIOD_1) {
                return FOOTBALL_HALFTIME;
            } else if (period == PERIOD_2) {
                return FOOTBALL_FULLTIME;
            }
        } else if (sportId == Sport.BASKETBALL) {
            if (period == PERIOD_1) {
                return BASKETBALL_PERIOD_1;
            } else if (period == PERIOD_2) {
                return BASKETBALL_PERIOD_2;
            } else if (period == PERIOD_3) {
                return BASKETBALL_PERIOD_3;
            } else if (period == PERIOD_4) {
                return BASKETBALL_PERIOD_4;
            }
        } else if (sportId == Sport.HANDBALL) {
            if (period == PERIOD_1) {
                return HANDBALL_HALFTIME;
            } else if (period == PERIOD_2) {
                return HANDBALL_FULLTIME;
            }
        } else if (sportId == Sport.HOCKEY) {
            if (period == PERIOD_1) {
                return HOCKEY_PERIOD_1;
            } else if (period == PERIOD_2) {
                return HOCKEY_PERIOD_2;
            } else if (period == PERIOD_3) {
                return HOCKEY_PERIOD_3;
            }
        }
        // Reached for unknown sports and for periods the sport does not have, such as hockey
        // period 4 or football overtime.
        return START;
    }
}
