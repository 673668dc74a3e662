/*
 * Opens and caches one SQLite connection for a file that subclasses locate. When the file's stored
 * version is 0 it runs onCreate, then stamps the configured version. Writable opens are preferred;
 * a read-only open is made only when the writable attempt throws a SQLiteException and the file
 * already has the right version. Both getters share the cached connection until close.
 */
package com.belsanex.ganga.statistics;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;

import java.io.File;

public abstract class SqliteHelperBase
{
	private final CursorFactory factory;
	
	private SQLiteDatabase database = null;

	private final int version;
	
	/**
	 * Set while a connection is being opened, so that recursive opens, such as from inside
	 * onCreate, and a close during opening throw instead of nesting.
	 */
	private boolean initializing = false;

	public SqliteHelperBase(CursorFactory factory, int version) {
		// Versions start at 1 because a stored 0 marks a fresh file that needs onCreate.
		if (version < 1) throw new IllegalArgumentException("Version must be >= 1, was " + version);
		
		this.factory = factory;
		this.version = version;
	}

	/**
	 * Returns the cached connection when it is open and writable; otherwise it opens a new one,
	 * closes any previous cached one and caches the new one. A failure closes the half-opened
	 * connection and leaves the old cache in place.
	 */
	public synchronized SQLiteDatabase getWritableDatabase() {
		if (database != null && database.isOpen() && !database.isReadOnly()) {
			return database;
		}

		if (initializing) {
			throw new IllegalStateException("getWritableDatabase called recursively");
		}

		boolean success = false;
		SQLiteDatabase db = null;
		try {
			initializing = true;
			String path = getDatabaseFile().getPath();
			db = SQLiteDatabase.openOrCreateDatabase(path, factory);
			int version = db.getVersion();
			// Only a new file (0) runs onCreate; any other mismatch just has the target written
			// with no upgrade step. So stored 0 with target 1 creates and then stamps 1, while
			// stored 2 with target 1 is simply set to 1. In one transaction, a throwing onCreate
			// leaves the version at 0.
			if (version != this.version) {
				db.beginTransaction();
				try {
					if (version == 0) {
						onCreate(db);
					}
					db.setVersion(this.version);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
			success = true;
		} finally {
			initializing = false;
			if (!success) {
				if (db != null) {
					db.close();
				}
			}
		}
		
		// A previous connection, such as a read-only one, is replaced; errors while closing it are
		// ignored.
		if (this.database != null) {
			try {
				this.database.close();
			} catch (Exception e) {
			}
		}
		this.database = db;
		return db;
	}

	/**
	 * Returns any open cached connection, whether writable or read-only.
	 */
	public final synchronized SQLiteDatabase getReadableDatabase() {
		if (database != null && database.isOpen()) {
			return database;
		}

		if (initializing) {
			throw new IllegalStateException("getReadableDatabase called recursively");
		}

		// Tries a writable open first; only a SQLiteException falls back to a read-only open of the
		// existing file.
		try {
			return getWritableDatabase();
		} catch (SQLiteException e) {
			// fall through and open the existing file read-only
		}

		SQLiteDatabase db = null;
		try {
			initializing = true;
			String path = getDatabaseFile().getPath();
			db = SQLiteDatabase.openDatabase(path, factory, SQLiteDatabase.OPEN_READONLY);
			// A read-only file cannot be stamped, so any mismatch throws, including a
			// never-created file at version 0.
			if (db.getVersion() != version) {
				throw new SQLiteException("Can't upgrade read-only database from version " +
						db.getVersion() + " to " + version + ": " + path);
			}
			database = db;
			return database;
		} finally {
			initializing = false;
			// Closes the connection opened here only when it was not cached, which happens when
			// the version check threw.
			if (db != null && db != database) db.close();
		}
	}

	/**
	 * After this the next get opens a fresh connection.
	 */
	public synchronized void close() {
		if (initializing) throw new IllegalStateException("Closed during initialization");

		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract File getDatabaseFile();
	
}
