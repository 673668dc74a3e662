/*
 * Holds the appevent column names in the order the CREATE TABLE statement in AppEventDatabase
 * declares them, with the key first.
 */
package com.belsanex.ganga.statistics;

public final class AppEventColumns {

    private static String idColumn = "_id";
    public static final String[] columns = {idColumn, "eventtype", "deviceId", "appId", "appVersion", "channelId", "userId",
            "userRoleId", "userLevel", "networktype", "timestamp", "duration", "lasttime", "error", "appstartddur"};
}
