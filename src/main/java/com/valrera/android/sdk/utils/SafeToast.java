/*
 * Wraps Toast.makeText(...).show() so that any exception thrown while creating or showing the
 * toast is logged as a warning together with its text instead of being thrown to the caller.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 显示 Toast，失败（如不在主线程）时只记录日志
 */
public class SafeToast {

    public static void show(Context context, String text, int duration) {
        try {
            Toast.makeText(context, text, duration).show();
        } catch (Exception e) {
            Log.w("SafeToast", text, e);
        }
    }
}
