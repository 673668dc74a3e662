package com.belsanex.ganga.statistics;

/**
 * Stored app duration: accumulated seconds and wall-clock time of the last update.
 */
public final class SessionRecord {
    /**
     * Total seconds.
     */
    public int totalSeconds = 0;

    /**
     * Timestamp for calculation.
     */
    public long lastTime = 0L;
}
