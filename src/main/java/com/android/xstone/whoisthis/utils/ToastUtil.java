/*
 * Shows short or long toasts through one shared Toast that is created on first use and afterwards
 * only has its text replaced.
 */
package com.android.xstone.whoisthis.utils;

import android.widget.Toast;

import com.android.xstone.whoisthis.AppApplication;

public class ToastUtil {
    private static Toast toast;

    public static void showShort(String text) {
        if (toast != null) {
            toast.setText(text);
        } else {
            toast = Toast.makeText(AppApplication.getContext(), text, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * The length is fixed when the Toast is first made, so if showShort ran first, this still
     * shows with the short length.
     */
    public static void showLong(String text) {
        if (toast != null) {
            toast.setText(text);
        } else {
            toast = Toast.makeText(AppApplication.getContext(), text, Toast.LENGTH_LONG);
        }
        toast.show();
    }
}
