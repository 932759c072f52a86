/*
 * Writes each code to Android's error log under the tag XSSDKDebug.
 */
package com.valrera.android.xsbusi.utils;

import android.util.Log;

/**
 * 记录 SDK 内部的错误码
 */
public class XSSDKDebug {
    private static final String TAG = "XSSDKDebug";

    public static void onError(String code) {
        Log.e(TAG, code);
    }
}
