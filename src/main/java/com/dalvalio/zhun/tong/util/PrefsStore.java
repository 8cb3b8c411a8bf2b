/*
 * Wraps two private SharedPreferences files. "contact_user" holds user strings and boolean flags,
 * and "app_verison_info" holds the version code, name and URL read by AppVersionChecker.
 */
package com.dalvalio.zhun.tong.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsStore {

    PrefsStore() {
    }

    public static final PrefsStore getInstance() {
        return PrefsHolder.instance;
    }

    public void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("contact_user", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously and its result is ignored. The boolean, int and version
        // setters use apply instead, which updates memory at once and writes to disk later.
        editor.commit();
    }

    public String getString(Context context, String key) {
        // Only getString and remove check for a null context or empty key, returning null or doing
        // nothing; the other methods need a non-null context.
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("contact_user", Context.MODE_PRIVATE);
            return sharedPreferences.getString(key, null);
        }
        return null;
    }

    public void remove(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("contact_user", Context.MODE_PRIVATE).edit();
            editor.remove(key);
            editor.commit();
        }
    }

    public void putBoolean(Context context,String key,boolean value){
        SharedPreferences.Editor editor = context.getSharedPreferences("contact_user", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(Context context,String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences("contact_user", Context.MODE_PRIVATE);
        // A missing key reads as true, so first-use flags count as set until false is stored.
        return sharedPreferences.getBoolean(key, true);
    }

    public void putInt(Context context,String key,int value){
        SharedPreferences.Editor editor = context.getSharedPreferences("app_verison_info", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putVersionString(Context context,String key,String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("app_verison_info", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public int getVersionInt(Context context,String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_verison_info", Context.MODE_PRIVATE);
        // A missing code reads as -1, which AppVersionChecker's "> 1" test rejects.
        return sharedPreferences.getInt(key, -1);
    }

    public String getVersionString(Context context,String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_verison_info", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, null);
    }
}
