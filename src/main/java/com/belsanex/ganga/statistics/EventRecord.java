package com.belsanex.ganga.statistics;

import android.database.Cursor;

/**
 * One appevent row, read in the column order of AppEventColumns. eventValue1 is the total app
 * time in seconds, endTime minus startTime the seconds since the previous event, eventName the
 * error text.
 */
public final class EventRecord {
    /**
     * Columns are read by index 0 to 13, so the query must select them in AppEventColumns order.
     */
    public long id;
    public int eventType;
    public long deviceId;
    public long appId;
    public int appVersion;
    public long channelId;
    public long userId;
    public String userRoleId;
    public int userLevel;
    public int networkType;
    public long timestamp;
    public int eventValue1;
    public long startTime;
    public long endTime;
    public String eventName;

    public EventRecord(Cursor cursor) {
        id = cursor.getLong(0);
        eventType = cursor.getInt(1);
        deviceId = cursor.getLong(2);
        appId = cursor.getLong(3);
        appVersion = cursor.getInt(4);
        channelId = cursor.getLong(5);
        userId = cursor.getLong(6);
        userRoleId = cursor.getString(7);
        userLevel = cursor.getInt(8);
        networkType = cursor.getInt(9);
        timestamp = cursor.getLong(10);
        eventValue1 = cursor.getInt(11);
        // timestamp is in milliseconds. For example, 1,500,000 ms gives endTime 1500.
        endTime = timestamp / 1000;
        // Column 12 is the gap in seconds. A gap of 30 with endTime 1500 gives startTime 1470.
        startTime = endTime - cursor.getInt(12);
        eventName = cursor.getString(13);
    }
}
