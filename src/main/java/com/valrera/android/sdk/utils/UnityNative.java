/*
 * The two event methods only write the event name, plus any JSON, to the log under one tag. A
 * static flag is kept in memory only, so it is false again after the process restarts, and
 * hasRegister hands off to WxHandler.isBind.
 */
package com.valrera.android.sdk.utils;

import android.util.Log;

/**
 * 基础 SDK 的事件上报与全局标记
 */
public class UnityNative {
    private static final String TAG = "UnityNative";
    private static boolean mAdMeet;

    public static void OnEvent(String event) {
        Log.i(TAG, event);
    }

    public static void OnEventString(String event, String json) {
        Log.i(TAG, event + " " + json);
    }

    public static boolean getAdMeet() {
        return mAdMeet;
    }

    public static void setAdMeet(boolean adMeet) {
        mAdMeet = adMeet;
    }

    /**
     * 是否已绑定微信
     */
    public static boolean hasRegister() {
        return WxHandler.isBind();
    }
}
