/*
 * Tracks how long the app is in use and turns lifecycle and user changes into events stored
 * through StatisticsHelper. initialize builds one instance, which starts a session and then drives
 * itself by posting request codes to BackgroundWorker that come back through onResult: a repeating
 * heartbeat adds elapsed time, a repeating timer starts EventFlusher, and the pause, resume and
 * user calls are handled there later. The state is static and shared. sessionStart also works as a
 * mode flag, lastElapsedTime anchors the monotonic clock, and pendingEvents lets filterEvent pair
 * start, pause and resume before they are written. destroy saves an exit event that the next
 * startSession inserts.
 */
package com.belsanex.ganga.statistics;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.SystemClock;

import com.belsanex.android.statistics.stub.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionManager implements ResultCallback {
    /**
     * Request codes handled by onResult; codes 2, 7, 8 and 9 are posted as literals instead.
     */
    final static int REQ_REFRESH_DUR = 1;
    final static int REQ_EVENT = 3;
    final static int REQ_REFRESH = 4;
    final static int REQ_FLUSH = 5;
    final static int REQ_SCHEDULE_TIMERS = 6;
    private static KeyguardManager keyguardManager;
    private static SessionManager instance = null;
    private static Context appContext = null;
    /**
     * Events seen by filterEvent but not yet resolved: a start or pause entry waits here until a
     * later event decides whether a resume is written, and most other types clear it.
     */
    private static List pendingEvents = new ArrayList();
    /**
     * Wall-clock time of the last time accounting; 0 means the next updateSessionTime starts a
     * fresh interval, -1 means paused so no time is added.
     */
    private static long sessionStart = 0L;
    /**
     * SystemClock.elapsedRealtime at the same moment; intervals are measured on this clock, so
     * wall-clock changes do not alter the seconds counted.
     */
    private static long lastElapsedTime = 0L;
    /**
     * In-memory copy of the stored app duration, kept in step with the store by
     * refreshSessionSeconds.
     */
    private static SessionRecord sessionRecord = new SessionRecord();

    private SessionManager(Context ctx) {
        appContext = ctx;
        keyguardManager = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
        DeviceInfo.init(ctx.getApplicationContext());
        String path = appContext.getFilesDir().toString();
        // Created once and shared with StatisticsHelper; it must exist before startSession inserts
        // the start event, since insertEvent returns -1 without it.
        if (StatisticsHelper.database == null) {
            StatisticsHelper.database = new AppEventDatabase(path);
        }

        long now = System.currentTimeMillis();

        StatisticsStore.putLongPref(appContext, "lastInit", now, "data_s_n", true);

        // A non-zero sessionStart makes refreshSessionSeconds inside startSession count from this
        // moment, adding about zero seconds, instead of only reading the stored total.
        sessionStart = now;
        lastElapsedTime = SystemClock.elapsedRealtime();

        startSession(sessionStart);

        // Both schedulers re-post themselves through onResult, so these two calls start recurring
        // work.
        scheduleHeartbeat();
        scheduleTimers();
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(0x9));
    }

    public static void initialize(Context ctx) {
        // The worker is started before the constructor runs because the constructor already posts
        // callbacks to it.
        if (!BackgroundWorker.getInstance().isRunning()) {
            BackgroundWorker.getInstance().execute(null);
        }
        if (instance == null) {
            instance = new SessionManager(ctx);
        }
    }

    /**
     * Decides whether an event is written: true means the caller inserts or saves it, false means
     * it is dropped. A start (1) replaces the pending entries, a pause (4) is queued and always
     * accepted, and any other type except resume clears the queue and is accepted.
     */
    private static boolean filterEvent(long timestamp, int eventType, int sessionSeconds, int lastTime, String error,
                                       int appStartDuration, UserInfo info) {
        int size = pendingEvents.size();
        switch (eventType) {
            case 1:
                if (size != 0) {
                    pendingEvents.clear();
                }
                pendingEvents.add(new SessionEvent(timestamp, eventType, sessionSeconds, lastTime, error,
                        appStartDuration, info));
                // falls through
            case 4:
                pendingEvents.add(new SessionEvent(timestamp, eventType, sessionSeconds, lastTime, error,
                        appStartDuration, info));
                break;
            // A resume is written only after a pause older than 1000 ms whose saved copy can be
            // read back; a resume right after a start, after a short pause, or with nothing
            // pending is dropped.
            case 5:
                if (size != 0 && ((SessionEvent) pendingEvents.get(size - 1)).eventType == 1) {
                    pendingEvents.clear();
                    return false;
                }
                if (size != 0 && ((SessionEvent) pendingEvents.get(size - 1)).eventType == 4) {
                    SessionEvent pendingEvent = (SessionEvent) pendingEvents.get(size - 1);
                    // Example: a pause stamped 10000 and a resume at 10600 differ by 600, so the
                    // queue is cleared and the saved pause is not inserted here.
                    if (timestamp - pendingEvent.timestamp < 1000L) {
                        pendingEvents.clear();
                        return false;
                    }
                    // The pause was only saved as JSON by onResult's pause branch; it is inserted
                    // now, before the resume the caller then inserts, so the table keeps
                    // pause-then-resume order.
                    SessionEvent recover = StatisticsStore.parseEvent(StatisticsStore.getStringPref(appContext, "pauseinfo", null, "data_p_n"));
                    if (recover == null) {
                        pendingEvents.clear();
                        return false;
                    }
                    // Restore previous pause event.
                    StatisticsHelper.insertEvent(recover.timestamp, recover.eventType, recover.sessionSeconds,
                            recover.duration, recover.message, recover.appStartDuration, recover.userInfo);
                    StatisticsStore.putLongPref(appContext, "lastPause", recover.timestamp, "data_s_n", true);
                    StatisticsStore.putLastEventActivityTime(appContext, recover.sessionSeconds);
                    // Clear pause.
                    StatisticsStore.resetPauseInfo(appContext);
                    // 清除pendingevent。
                    pendingEvents.clear();
                    break;
                }
                // Nothing pending to pair the resume with.
                DeviceInfo.log("------------resume");
                return false;
            default:
                if (size != 0) {
                    pendingEvents.clear();
                }
                break;
        }
        return true;
    }

    @Override
    public final void onResult(int request, Object jobParam) {
        // Dispatches each request code this class posted to BackgroundWorker; unknown codes are
        // only logged.
        switch (request) {
            case REQ_REFRESH_DUR:
                resumeSession();
                break;
            // Pause handling: time up to now is added first, then a type-4 event is built but only
            // stored as JSON under pauseinfo, to be inserted once a later resume confirms the
            // pause.
            case 0x2:
                keyguardManager.inKeyguardRestrictedInputMode();
                long now = System.currentTimeMillis();
                long elapsedTime = SystemClock.elapsedRealtime();
                updateSessionTime(now, elapsedTime);
                appContext.getFilesDir();
                int sessionSeconds = refreshSessionSeconds();
                int duration = StatisticsStore.getLastEventActivityTime(appContext);
                int appStartDuration = StatisticsStore.getAppStartTime(appContext);
                UserInfo info = StatisticsStore.getUserInfo(appContext);
                if (filterEvent(now, 4, sessionSeconds,
                        (sessionSeconds - duration), "", appStartDuration, info)) {
                    // save to sp
                    String event = StatisticsStore.toEventJson(now, 4, sessionSeconds,
                            (sessionSeconds - duration), "", appStartDuration, info);
                    StatisticsStore.putStringPref(appContext, "pauseinfo", event, "data_p_n", true);
                }
                // -1 stops updateSessionTime and refreshSessionSeconds from counting time while
                // paused, until resumeSession resets it to 0.
                sessionStart = -1;
                break;
            case REQ_REFRESH:
                scheduleHeartbeat();
                break;
            case REQ_EVENT:
                recordEvent(6, null, System.currentTimeMillis());
                break;
            case REQ_FLUSH:
                EventFlusher.startPersister();
                break;
            case REQ_SCHEDULE_TIMERS:
                scheduleTimers();
                break;
            // Only the three user fields are copied into a fresh UserInfo; the type-2 event is
            // recorded after that user is stored, so it carries the new user.
            case 7:
                if (jobParam instanceof UserInfo) {
                    UserInfo loginInfo = (UserInfo) jobParam;
                    UserInfo myUserInfo = new UserInfo();
                    myUserInfo.userid = loginInfo.userid;
                    myUserInfo.userLevel = loginInfo.userLevel;
                    myUserInfo.userRoleId = loginInfo.userRoleId;
                    StatisticsStore.putUserInfo(appContext, myUserInfo);
                    recordEvent(2, null, System.currentTimeMillis());
                }
                break;
            case 8:
                // The type-3 event is recorded before the user is cleared, so it still carries the
                // outgoing user.
                recordEvent(3, null, System.currentTimeMillis());
                StatisticsStore.putUserInfo(appContext, new UserInfo());
                break;
            case 9:
                // Keeps the stored userid and replaces only level and role.
                if (jobParam instanceof UserInfo) {
                    UserInfo updateInfo = (UserInfo) jobParam;
                    UserInfo myUserInfo = StatisticsStore.getUserInfo(appContext);
                    myUserInfo.userLevel = updateInfo.userLevel;
                    myUserInfo.userRoleId = updateInfo.userRoleId;
                    StatisticsStore.putUserInfo(appContext, myUserInfo);
                }
                break;
            default:
                StatLog.log("@@## req type:" + request);
                break;
        }
    }

    /**
     * Leaves pause mode: resetting sessionStart to 0 lets updateSessionTime restart the interval
     * from now, so time spent paused is not counted. A type-5 event is inserted and lastResume
     * stored only if filterEvent finds a long enough pause. It locks the instance, while the
     * static helpers lock the class.
     */
    private synchronized void resumeSession() {
        keyguardManager.inKeyguardRestrictedInputMode();
        long now = System.currentTimeMillis();
        long elapsedTime = SystemClock.elapsedRealtime();
        sessionStart = 0;
        updateSessionTime(now, elapsedTime);
        appContext.getFilesDir();
        int sessionSeconds = refreshSessionSeconds();
        int duration = StatisticsStore.getLastEventActivityTime(appContext);
        int appStartDuration = StatisticsStore.getAppStartTime(appContext);
        UserInfo info = StatisticsStore.getUserInfo(appContext);

        if (filterEvent(now, 5, sessionSeconds, (sessionSeconds - duration),
                "", appStartDuration, info)) {
            // The last event time is read again because filterEvent may just have set it to the
            // restored pause's total.
            StatisticsHelper.insertEvent(now, 5, sessionSeconds,
                    (sessionSeconds - StatisticsStore.getLastEventActivityTime(appContext)), "", appStartDuration, info);
            StatisticsStore.putLastEventActivityTime(appContext, sessionSeconds);
            StatisticsStore.putLongPref(appContext, "lastResume", now, "data_s_n", true);
        }
    }

    /**
     * If a session key is already stored, an exit event left by destroy is inserted first, stamped
     * 1 ms after it was saved, and the saved exit and pause data are cleared. Then a start event
     * (type 1) is inserted with the stored total seconds as appStartDuration. A new 32-character
     * hex key replaces the stored one.
     */
    private synchronized String startSession(long now) {
        String sk = StatisticsStore.getStringPref(appContext, "sessionKey", null, "data_s_n");
        UserInfo info = StatisticsStore.getUserInfo(appContext);
        if (sk != null) {
            SessionEvent exitEvent = ExitInfoStore.readExitInfo(appContext);
            if (exitEvent != null) {
                if (filterEvent(exitEvent.timestamp + 1, exitEvent.eventType, exitEvent.sessionSeconds, exitEvent.duration,
                        exitEvent.message, exitEvent.appStartDuration, exitEvent.userInfo)) {
                    // insert event
                    StatisticsHelper.insertEvent(exitEvent.timestamp + 1, exitEvent.eventType, exitEvent.sessionSeconds, exitEvent.duration,
                            exitEvent.message, exitEvent.appStartDuration, exitEvent.userInfo);
                    StatisticsStore.putLastEventActivityTime(appContext, exitEvent.sessionSeconds);
                    ExitInfoStore.clearExitInfo(appContext);
                    StatisticsStore.resetPauseInfo(appContext);
                }
            }
        }
        SessionRecord appDur = StatisticsStore.getAppDur(appContext);
        appContext.getFilesDir();
        int sessionSeconds = refreshSessionSeconds();
        String sessionKey = UUID.randomUUID().toString().replace("-", "");
        StatisticsStore.getLongPref(appContext, "onInits", 0L, "data_s_n");
        StatisticsStore.getLongPref(appContext, "onInite", 0L, "data_s_n");
        long thisTime;
        // Type 1 is always accepted, and it resets pendingEvents, so a resume that directly
        // follows the start is dropped.
        if (filterEvent(now, 1, sessionSeconds, 0, "", appDur.totalSeconds, info)) {
            thisTime = now;
            DeviceInfo.log("###############putAppStartTime = " + appDur.totalSeconds);
            StatisticsStore.putIntPref(appContext, "startAppDur", appDur.totalSeconds, "data_l_n", true);
            StatisticsHelper.insertEvent(thisTime, 1, sessionSeconds, 0, "",
                    appDur.totalSeconds, info);
            StatisticsStore.putLastEventActivityTime(appContext, sessionSeconds);
            StatisticsStore.putStringPref(appContext, "sessionKey", sessionKey, "data_s_n", true);
        }
        return sessionKey;
    }

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * Adds the seconds since the last anchor to the stored app duration and moves both anchors to
     * now. While paused (-1) it does nothing, and at 0 it only sets the anchors. Example: anchors
     * at elapsed 100000 and a call at 115500 add 15 seconds. Any Throwable is swallowed, so
     * callers never see a failure.
     */
    private static synchronized void updateSessionTime(long now, long elapsedRealtime) {
        if (sessionStart == -1) {
            return;
        }
        try {
            if (sessionStart == 0L) {
                sessionStart = System.currentTimeMillis();
                lastElapsedTime = SystemClock.elapsedRealtime();
            } else {
                // A zero total is taken as not yet loaded, so the stored value is read before
                // adding.
                if (sessionRecord.totalSeconds == 0) {
                    sessionRecord = StatisticsStore.getAppDur(appContext);
                }
                // Uses the previous wall-clock anchor, so a midnight crossed since the last tick
                // records the day events.
                checkDayChange(sessionStart, now);
                sessionRecord.totalSeconds += (int) (elapsedRealtime - lastElapsedTime) / 1000;
                sessionRecord.lastTime = now;
                StatisticsStore.putAppDur(appContext, sessionRecord);
                sessionStart = now;
                lastElapsedTime = elapsedRealtime;
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Adds elapsed time now and re-posts REQ_REFRESH with last argument 0x3a98 (15000); onResult
     * routes it back here, which makes the heartbeat repeat.
     */
    private void scheduleHeartbeat() {
        updateSessionTime(System.currentTimeMillis(), SystemClock.elapsedRealtime());
        BackgroundWorker.getInstance().postCallback(this, REQ_REFRESH, null, 0x3a98);
    }

    /**
     * Returns the total seconds of app use. While paused or not yet timing it returns the stored
     * total unchanged; otherwise it adds the interval since lastElapsedTime, moves the anchors,
     * stores the total and mirrors it into sessionRecord.
     */
    private static synchronized int refreshSessionSeconds() {
        SessionRecord appDur = StatisticsStore.getAppDur(appContext);
        if (sessionStart == 0 || sessionStart == -1) {
            return appDur.totalSeconds;
        }
        long now = System.currentTimeMillis();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        appDur.totalSeconds += (int) (elapsedRealtime - lastElapsedTime) / 1000;
        appDur.lastTime = now;
        sessionStart = now;
        lastElapsedTime = elapsedRealtime;
        // sessionStart already equals now here, so this check finds no day change, which also
        // keeps recordEvent's own call to this method from recording day events again.
        checkDayChange(sessionStart, now);
        StatisticsStore.putAppDur(appContext, appDur);
        sessionRecord.totalSeconds = appDur.totalSeconds;
        sessionRecord.lastTime = appDur.lastTime;
        return appDur.totalSeconds;
    }

    /**
     * Records an event of any type with the current total seconds and the seconds since the last
     * recorded event, if filterEvent accepts it, then marks this total as the last event time.
     */
    public static synchronized void recordEvent(int type, String error, long now) {
        appContext.getFilesDir();
        int sessionSeconds = refreshSessionSeconds();
        // Example: a total of 300 with the last event at 240 gives 60 for the duration argument.
        int duration = StatisticsStore.getLastEventActivityTime(appContext);
        int appStartDuration = StatisticsStore.getAppStartTime(appContext);
        UserInfo info = StatisticsStore.getUserInfo(appContext);
        if (filterEvent(now, type, sessionSeconds, (sessionSeconds - duration), error, appStartDuration, info)) {
            StatisticsHelper.insertEvent(now, type, sessionSeconds, (sessionSeconds - duration), error,
                    appStartDuration, info);
            StatisticsStore.putLastEventActivityTime(appContext, sessionSeconds);
        }
    }

    /**
     * Converts both times to local day numbers by adding the default zone's offset and dividing by
     * 86,400,000 ms. Example: in UTC+8, 15:59 UTC is 23:59 local and 16:01 UTC is 00:01 the next
     * day, so type 7 is recorded at the old time and type 8 at the new one. A non-positive
     * lastTimestamp skips the 0 and -1 markers.
     */
    private static void checkDayChange(long lastTimestamp, long newTimestamp) {
        if (lastTimestamp > 0) {
            long lastDays = TimeZone.getDefault().getOffset(lastTimestamp) + lastTimestamp;
            long nowDays = TimeZone.getDefault().getOffset(newTimestamp) + newTimestamp;
            lastDays = lastDays / 24 / 60 / 60 / 1000;
            nowDays = nowDays / 24 / 60 / 60 / 1000;
            if (nowDays != lastDays && lastDays != 0 && nowDays != 0) {
                recordEvent(7, "", lastTimestamp);
                recordEvent(8, "", newTimestamp);
            }
        }
    }

    public final void onResume() {
        // Only posts the request; resumeSession does the work later on the worker.
        BackgroundWorker.getInstance().postCallback(this, REQ_REFRESH_DUR, null, 1000);
    }

    public final void onPause() {
        // Posts request 2, handled by the pause branch of onResult.
        BackgroundWorker.getInstance().postCallback(this, 0x2, null, 1000);
    }

    /**
     * Expects a JSON string with userid (long), userLevel (int) and userRoleId (string); a missing
     * or mistyped key throws JSONException, which is printed, and nothing is posted. Non-strings
     * are ignored.
     */
    public final void setUserFromJson(Object userjson) {
        if (userjson instanceof String) {
            try {
                JSONObject json = new JSONObject((String) userjson);
                UserInfo info = new UserInfo();
                info.userid = json.getLong("userid");
                info.userLevel = json.getInt("userLevel");
                info.userRoleId = json.getString("userRoleId");
                BackgroundWorker.getInstance().postCallback(this, 7, info, 1000L);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void onLogout() {
        BackgroundWorker.getInstance().postCallback(this, 8, null, 1000L);
    }

    /**
     * Parses the same three keys as setUserFromJson but posts request 9, which keeps the stored
     * userid.
     */
    public final void updateUserFromJson(Object userid) {
        if (userid instanceof String) {
            try {
                JSONObject json = new JSONObject((String) userid);
                UserInfo info = new UserInfo();
                info.userid = json.getLong("userid");
                info.userLevel = json.getInt("userLevel");
                info.userRoleId = json.getString("userRoleId");
                BackgroundWorker.getInstance().postCallback(this, 9, info, 1000L);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts REQ_FLUSH, and REQ_SCHEDULE_TIMERS with last argument 0xea60 (60000), which calls this
     * method again so flushing repeats.
     */
    private void scheduleTimers() {
        BackgroundWorker.getInstance().postCallback(this, REQ_FLUSH, null, 1000);
        BackgroundWorker.getInstance().postCallback(this, REQ_SCHEDULE_TIMERS, null, 0xea60);
    }

    /**
     * Needs initialize to have run, since it uses appContext. It saves a type-6 exit event through
     * ExitInfoStore instead of inserting it, and the next startSession inserts it. Then it stops
     * the worker and clears instance so initialize builds a new manager.
     */
    public static void destroy() {
        long now = System.currentTimeMillis();
        updateSessionTime(now, SystemClock.elapsedRealtime());
        appContext.getFilesDir();
        int sessionSeconds = refreshSessionSeconds();
        int duration = StatisticsStore.getLastEventActivityTime(appContext);
        int appStartDuration = StatisticsStore.getAppStartTime(appContext);
        UserInfo info = StatisticsStore.getUserInfo(appContext);
        ExitInfoStore.writeExitInfo(appContext, now, 6, sessionSeconds, (sessionSeconds - duration), "", appStartDuration, info);
        BackgroundWorker.getInstance().stop();
        instance = null;
    }
}
