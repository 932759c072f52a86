/*
 * Two independent 400 ms click throttles that share only spaceTime, each keeping its own
 * last-click timestamp.
 */
package com.android.xstone.whoisthis.utils;

public class FastClickUtil {

    private static long lastClickTime;
    private static long lastMultiClickTime;
    private static int spaceTime = 400;

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFast;
        if (currentTime - lastClickTime > spaceTime) {
            isFast = false;
        } else {
            isFast = true;
        }
        // The time is stored even on fast clicks, so steady tapping every 300 ms keeps returning
        // true.
        lastClickTime = currentTime;
        return isFast;
    }


    public static boolean isMultiClick(){
        long currentTime = System.currentTimeMillis();
        if ( currentTime - lastMultiClickTime > spaceTime) {
            // The time is stored only when a click is accepted, so taps at 0, 300 and 600 ms give
            // false, true and false.
            lastMultiClickTime = currentTime;
            return false;
        }
        return true;
    }

}
