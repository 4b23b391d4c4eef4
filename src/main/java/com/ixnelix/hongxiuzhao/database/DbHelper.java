/*
 * Keeps one process-wide writable SQLite handle, opened lazily by initDbManager and reused on
 * every later call; the schema hooks are empty at version 1.
 */
package com.ixnelix.hongxiuzhao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's SQLite database once, when storage permission is granted, and keeps it open.
 * It holds no tables yet, as nothing stores in it.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "hongxiuzhao.db";
    private static final int DB_VERSION = 1;
    /**
     * Static so every caller shares one handle; nothing here ever closes it.
     */
    private static SQLiteDatabase database;

    private DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static SQLiteDatabase initDbManager(Context context) {
        if (database == null) {
            // The application context is passed so the helper never keeps an activity alive.
            database = new DbHelper(context.getApplicationContext()).getWritableDatabase();
        }
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
