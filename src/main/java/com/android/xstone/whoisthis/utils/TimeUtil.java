/*
 * Supplies the yyyy-MM-dd format for per-day records as a new instance on each call, so callers
 * never share a SimpleDateFormat.
 */
package com.android.xstone.whoisthis.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 按天记录用的日期格式，如 2020-01-31
     */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }
}
