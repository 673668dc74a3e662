/*
 * Holds one statistics event as SessionManager passes it around. Its fields mirror the arguments
 * of StatisticsHelper.insertEvent and are set by the constructor, so an event can be buffered in
 * memory or restored from stored preferences.
 */
package com.belsanex.ganga.statistics;

import com.belsanex.android.statistics.stub.UserInfo;

public final class SessionEvent {
    int appStartDuration;
    String message;
    int duration;
    int sessionSeconds;
    int eventType;
    long timestamp;
    UserInfo userInfo;

    public SessionEvent(long timestamp, int eventType, int sessionSeconds, int duration, String message,
                   int appStartDuration, UserInfo info) {
        this.timestamp = timestamp;
        this.eventType = eventType;
        this.sessionSeconds = sessionSeconds;
        this.duration = duration;
        this.message = message;
        this.appStartDuration = appStartDuration;
        this.userInfo = info;
    }
}
