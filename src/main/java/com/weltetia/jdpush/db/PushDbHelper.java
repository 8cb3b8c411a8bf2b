/*
 * Opens the one SQLite database that AppInfoDbUtil and JDPushMsgDbUtil share, creating its two
 * tables, each keyed by a text primary key, on first open. getInstance keeps a single helper for
 * the process.
 */
package com.weltetia.jdpush.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database: one JSON row per app id and one per pushed message.
 */
final class PushDbHelper extends SQLiteOpenHelper {
    private static PushDbHelper instance;

    private PushDbHelper(Context context) {
        super(context, "jdpush.db", null, 1);
    }

    static synchronized PushDbHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the static instance
            // does not hold on to a short-lived Activity.
            instance = new PushDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE app_info (app_id TEXT PRIMARY KEY, info TEXT)");
        db.execSQL("CREATE TABLE push_msg (msgseq TEXT PRIMARY KEY, msg TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
