/*
 * A thin static wrapper over one private SharedPreferences file. Each read returns the stored
 * value or the given default, and each write goes through apply, which updates the in-memory
 * values at once and saves to disk in the background.
 */
package com.valrera.android.xsbusi.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrera.android.xsbusi.XSBusi;

/**
 * SDK 的本地键值存储（XSBusi.context 的 SharedPreferences），重启后仍在
 */
public class DataCenter {
    private static final String PREFS_NAME = "xsbusi_data";

    private static SharedPreferences getPrefs() {
        // XSBusi.context is read on every call, so any use before XSBusiSdk.init sets it throws
        // NullPointerException.
        return XSBusi.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        getPrefs().edit().remove(key).apply();
    }
}
