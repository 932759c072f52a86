/*
 * Returns System.currentTimeMillis, so it follows any change to the device clock.
 */
package com.valrera.android.xsbusi.service;

/**
 * 当前时间（毫秒）
 */
public class TimeService {

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
