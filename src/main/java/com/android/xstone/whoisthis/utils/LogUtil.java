/*
 * Writes error-level logs through Android Log, under the fixed tag whoisthis unless a tag is
 * given.
 */
package com.android.xstone.whoisthis.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    private static final String TAG = "whoisthis";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
