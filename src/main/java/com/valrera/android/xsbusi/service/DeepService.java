/*
 * Passes each level to UnityNative as a KEY_LEVEL event whose JSON payload is {"level":N}.
 */
package com.valrera.android.xsbusi.service;

import com.valrera.android.sdk.utils.UnityNative;

/**
 * 关键关卡上报
 */
public class DeepService {

    public void onKeyLevel(int level) {
        UnityNative.OnEventString("KEY_LEVEL", "{\"level\":" + level + "}");
    }
}
