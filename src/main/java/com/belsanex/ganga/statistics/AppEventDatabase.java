/*
 * Keeps a SQLite file named ae_database.db, with one appevent table, in a directory the caller
 * supplies. Opens are counted so that the shared connection closes only once every
 * getWritableDatabase call has been matched by a close. The base class calls onCreate only for a
 * file at version 0. getWritableDatabase also checks once per instance that the table exists and
 * creates it if not, which covers an onCreate that logged a SQL error instead of creating the
 * table.
 */
package com.belsanex.ganga.statistics;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public final class AppEventDatabase extends SqliteHelperBase {

    private String directory;

    /**
     * Number of getWritableDatabase calls not yet matched by close; the real close happens only
     * when it falls back to zero.
     */
    private int openCount = 0;
    private boolean tableChecked = false;

    public AppEventDatabase(String dir) {
        super(null, 1);

        this.directory = dir;
    }

    @Override
    public File getDatabaseFile() {
        return new File(directory, "ae_database.db");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            String sql = "CREATE TABLE  appevent (_id INTEGER PRIMARY KEY autoincrement, eventtype INTEGER, deviceId TEXT, appId TEXT, appVersion INTEGER, " +
                    "channelId TEXT, userId LONG, userRoleId TEXT, userLevel INTEGER, networktype INTEGER, timestamp LONG, duration LONG, lasttime INTEGER, error TEXT, appstartddur INTEGER)";
            db.execSQL(sql);

        } catch (SQLException e) {
            DeviceInfo.logException(e);
        }
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        openCount++;
        SQLiteDatabase sqLiteDatabase = super.getWritableDatabase();
        if (sqLiteDatabase == null) {
            DeviceInfo.log("statistics:get database null");
        }

        // tableExists opens through getReadableDatabase, which returns the connection cached just
        // above, so no second connection is made. After the table is created here the flag stays
        // false, so the next call checks again and then finds it.
        if (!tableChecked) {
            tableChecked = tableExists("appevent");
            if (!tableChecked) {
                String sql = "CREATE TABLE  appevent (_id INTEGER PRIMARY KEY autoincrement, eventtype INTEGER, deviceId TEXT, appId TEXT, appVersion INTEGER, " +
                        "channelId TEXT, userId LONG, userRoleId TEXT, userLevel INTEGER, networktype INTEGER, timestamp LONG, duration LONG, lasttime INTEGER, error TEXT, appstartddur INTEGER)";
                sqLiteDatabase.execSQL(sql);
            }
        }
        return sqLiteDatabase;
    }


    public synchronized void close() {
        openCount--;
        // Clamps at zero, so surplus closes cannot push the count negative. For example, two opens
        // then three closes leave 0, and the next open and close pair really closes.
        if (openCount < 0) {
            openCount = 0;
        }
        if (openCount == 0) {
            super.close();
        }
    }

    /**
     * Counts sqlite_master rows of type table with the trimmed name, so "appevent " matches too.
     * It returns false for a null name, a zero count or any exception, which is swallowed, and the
     * cursor is closed in every case.
     */
    private boolean tableExists(String tablename) {
        Cursor cursor = null;
        boolean result;
        if (tablename == null) {
            return false;
        } else {
            try {
                SQLiteDatabase database = getReadableDatabase();
                String sql = "select count(*) as c from sqlite_master where type ='table' and name = ?";
                cursor = database.rawQuery(sql, new String[]{tablename.trim()});

                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        return true;
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
            return false;
        }
    }
}
