/*
 * Both parsers trim first and return 0 for null or unparseable text, e.g. " 2.5 " gives 2.5f and
 * "abc" gives 0.
 */
package com.valrera.android.xsbusi.utils;

/**
 * 宽松的数字解析：空值或非数字得 0
 */
public class Utils {

    public static float getFloatValue(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getIntValue(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
