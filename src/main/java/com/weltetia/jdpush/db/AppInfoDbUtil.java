package com.weltetia.jdpush.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.weltetia.jdpush.entity.db.AppInfo;

/**
 * Stores the AppInfo row. The row last read or written is handed to every caller, so PushConstants'
 * copy sees the token and versions the handlers save.
 */
public class AppInfoDbUtil {
    private static AppInfoDbUtil instance;

    private final PushDbHelper helper;
    private final Gson gson = new Gson();
    private AppInfo appInfo;

    private AppInfoDbUtil(Context context) {
        helper = PushDbHelper.getInstance(context);
    }

    public static synchronized AppInfoDbUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoDbUtil(context);
        }
        return instance;
    }

    /**
     * Null when no row is stored for appId.
     */
    public synchronized AppInfo findAppByAppid(String appId) {
        if (appInfo == null || !TextUtils.equals(appId, appInfo.getAppId())) {
            Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT info FROM app_info WHERE app_id = ?", new String[]{appId});
            try {
                appInfo = cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), AppInfo.class) : null;
            } finally {
                cursor.close();
            }
        }
        return appInfo;
    }

    /**
     * Inserts the row, or replaces the one with the same app id.
     */
    public synchronized void updateItem(AppInfo info) {
        ContentValues values = new ContentValues();
        values.put("app_id", info.getAppId());
        values.put("info", gson.toJson(info));
        helper.getWritableDatabase().insertWithOnConflict("app_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        appInfo = info;
    }
}
