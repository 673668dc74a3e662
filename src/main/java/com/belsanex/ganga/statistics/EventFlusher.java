/*
 * Moves stored events into an outgoing batch and deletes them only after the batch succeeds.
 * flushEvents writes every stored record into the event buffer, registers names in the string
 * table, remembers the highest record id and sets a flag that blocks further flushes.
 * resetFlushing clears that flag and, on success, deletes records up to the remembered id. The
 * flag and the id are static state shared by both calls, so a flushEvents that returns true must
 * be followed by one resetFlushing.
 */
package com.belsanex.ganga.statistics;

import com.belsanex.ganga.ui.usercenter.ByteWriter;

import java.util.ArrayList;

public final class EventFlusher {
    private static boolean flushing = false;
    private static long lastEventTime;

    public static synchronized boolean flushEvents(StringTable strings, CounterBuffer events) {
        if (flushing) {
            return false;
        }
        lastEventTime = -1;
        flushing = true;

        long maxTime = -1;
        ArrayList records = StatisticsHelper.queryEvents();
        int size = records.size();
        for (int i = 0; i < size; i++) {
            EventRecord record = (EventRecord) records.get(i);
            int sval = 0;
            int duration = 0;
            sval = record.eventValue1;
            // Type 1 records get no duration; others get endTime minus startTime narrowed to int,
            // so start 1000 and end 4500 give 3500.
            duration = (record.eventType == 1) ? 0 : (int) (record.endTime - record.startTime);
            // For type 9 the first value becomes the name's index in the string table, or 0 when
            // the name is null or empty.
            if (record.eventType == 9) {
                sval = strings.registerName(record.eventName);
            }
            int eventType = record.eventType;
            long deviceId = record.deviceId;
            long appid = record.appId;
            int appvr = record.appVersion;
            long channelid = record.channelId;
            long userid = record.userId;
            String roleid = record.userRoleId;
            int userlevel = record.userLevel;
            int networkType = record.networkType;
            long timestamp = record.timestamp;
            int eventValue1 = sval;
            int eventValue2 = duration;

            // Each record adds twelve fields in this fixed order; the count slot itself is written
            // only by commit below.
            events.pendingCount++;

            ByteWriter buffer = events.getBuffer();
            buffer.writeVarInt(eventType);
            buffer.writeVarLong(deviceId);
            buffer.writeSignedVarLong(appid);
            buffer.writeVarInt(appvr);
            buffer.writeVarLong(channelid);
            buffer.writeVarLong(userid);
            buffer.writeString(roleid);
            buffer.writeVarInt(userlevel);
            buffer.writeSignedVarInt(networkType);
            buffer.writeSignedVarLong(timestamp);
            buffer.writeVarInt(eventValue1);
            buffer.writeVarInt(eventValue2);
            String json = "addUserEvent eventType:" + eventType + ", deviceId:" + deviceId + ", appid:" + appid + ", appVersion:" + appvr + ", channelid:" + channelid +
                    ", userid:" + userid + ", userRoleid:" + roleid + ", userlevel:" + userlevel + ", networkType:" + networkType +
                    ", timestamp:" + timestamp + ", eventValue1:" + eventValue1 + ", eventValue2:" + eventValue2;

            StatLog.log(json);
            DeviceInfo.log("【ChunkBuilder】" + json);

            // The highest id seen becomes the bound that resetFlushing passes to deleteEventsUpTo.
            if (maxTime < record.id) {
                maxTime = record.id;
            }
        }
        lastEventTime = maxTime;
        // An empty result, or ids that are all zero or below, counts as nothing to send.
        boolean hasEvents = maxTime > 0;

        // Both tables are committed even when empty, writing their final counts into their leading
        // slots.
        strings.commit();
        events.commit();

        // The flag stays set only when something was sent, so the caller must then call
        // resetFlushing; otherwise the next flush can start at once.
        if (!hasEvents) {
            flushing = false;
        }
        return hasEvents;
    }

    /**
     * On first use this creates the shared StatisticsHelper with an UploadTask listener, then asks
     * the listener to start uploading. Any throwable is only logged.
     */
    public static void startPersister() {
        if (StatisticsHelper.instance == null) {
            StatisticsHelper.instance = new StatisticsHelper();
            StatisticsHelper.instance.listener = new UploadTask();
        }
        StatisticsHelper statisticsHelper = StatisticsHelper.instance;
        try {
            StatisticsHelper.instance.listener.startUpload();
        } catch (Throwable e) {
            DeviceInfo.logException(e);
        }
    }

    /**
     * Success deletes the flushed events; either way the bound goes back to -1, so a second reset
     * deletes with -1.
     */
    public static synchronized void resetFlushing(boolean success) {
        flushing = false;
        if (success) {
            StatisticsHelper.deleteEventsUpTo(lastEventTime);
        }
        lastEventTime = -1;
    }

    public static boolean isReady() {
        return StatisticsHelper.hasEvents();
    }
}
