/*
 * Holds integer game status codes and a cycle of seven game-speed durations in milliseconds that
 * switchGameSpeed steps through one notch at a time.
 */
package com.galromex.sim.main.model;

public class GameTime {

    public static final int STATUS_INACTIVE = 1;
    public static final int STATUS_ACTIVE = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_FINISHED = 5;

    // скорости времени игры в мс
    private final static long SPEED_TIME_EXTRA_FAST = 5000L;
    private final static long SPEED_TIME_SUPER_FAST = 10000L;
    private final static long SPEED_TIME_FAST = 15000L;
    private final static long SPEED_TIME_NORMAL = 30000L;
    private final static long SPEED_TIME_SLOW = 45000L;
    private final static long SPEED_TIME_SUPER_SLOW = 60000L;
    private final static long SPEED_TIME_EXTRA_SLOW = 150000L;

    /**
     * Переключение скорости игры.
     */
    public static long switchGameSpeed(long gameSpeed) {
        // Each known duration maps to the next slower one, so 45000 becomes 60000 and 60000
        // becomes 150000.
        if (gameSpeed == GameTime.SPEED_TIME_EXTRA_FAST) {
            return SPEED_TIME_SUPER_FAST;
        } else if (gameSpeed == GameTime.SPEED_TIME_SUPER_FAST) {
            return SPEED_TIME_FAST;
        } else if (gameSpeed == GameTime.SPEED_TIME_FAST) {
            return SPEED_TIME_NORMAL;
        } else if (gameSpeed == GameTime.SPEED_TIME_NORMAL) {
            return SPEED_TIME_SLOW;
        } else if (gameSpeed == GameTime.SPEED_TIME_SLOW) {
            return SPEED_TIME_SUPER_SLOW;
        } else if (gameSpeed == GameTime.SPEED_TIME_SUPER_SLOW) {
            return SPEED_TIME_EXTRA_SLOW;
        } else if (gameSpeed == GameTime.SPEED_TIME_EXTRA_SLOW) {
            // The slowest speed wraps back to the fastest, closing the cycle of seven values.
            return SPEED_TIME_EXTRA_FAST;
        }
        // Any value outside the cycle, for example 12345, falls back to the normal 30000 ms speed.
        return SPEED_TIME_NORMAL;
    }
}
