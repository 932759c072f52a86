package com.android.xstone.whoisthis.utils;

import android.content.Context;
import android.util.ArrayMap;

import com.android.xstone.whoisthis.AppApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Singleton that forwards events to the Umeng MobclickAgent using the application context.
 */
public class UMengStatisticsUtil {
    private static UMengStatisticsUtil mInstance;
    /**
     * Captured once at construction, so AppApplication must be initialised before the first
     * getInstance.
     */
    private Context mContext = AppApplication.getContext();

    public static UMengStatisticsUtil getInstance() {
        if (mInstance == null) {
            synchronized (UMengStatisticsUtil.class) {
                if (mInstance == null) {
                    mInstance = new UMengStatisticsUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 使用友盟统计事件
     * 上报id
     * 例：UMengStatisticsUtil.reportOnEvent(UMengIdCons.NEW_VERSION_UPDATE);
     *
     * @param eventId
     */
    public void reportOnEvent(String eventId) {
        // Every overload reports to Umeng first and then passes a string form of the event to
        // initNotifi.
        MobclickAgent.onEvent(mContext, eventId);
        //申请站内通知通行证
        initNotifi(eventId);
    }

    /**
     * 使用友盟统计事件
     * 上报id  参数key    参数value
     * 例：UMengStatisticsUtil.reportOnEvent(UMengIdCons.HOME_GO_HELP, "app_version", app_version_name);
     *
     * @param eventId
     * @param key
     * @param value
     */
    public void reportOnEvent(String eventId, String key, String value) {
        // A one-entry attribute map; a null key or value is passed straight through to Umeng.
        Map<String, String> map = new ArrayMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(mContext, eventId, map);
        //申请站内通知通行证
        initNotifi(eventId + "-" + key + ":" + value);
    }

    /**
     * 使用友盟统计事件
     * 上报id    key     value    key     value
     * 例：UMengStatisticsUtil.reportOnEvent(UMengIdCons.HOME_GO_HELP, "google_map_ver", google_map_ver, "baidu_map_ver", baidu_map_ver);
     *
     * @param eventId
     * @param key1
     * @param value1
     * @param key2
     * @param value2
     */
    public void reportOnEvent(String eventId, String key1, String value1, String key2, String value2) {
        // If key1 equals key2, the second value overwrites the first in the map, though both still
        // appear in the initNotifi token.
        Map<String, String> map = new ArrayMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        MobclickAgent.onEvent(mContext, eventId, map);
        //申请站内通知通行证
        initNotifi(eventId + "-" + key1 + ":" + value1 + "/" + key2 + ":" + value2);
    }

    /**
     * 申请站内通知通行证（当前为空实现）
     *
     * @param token
     */
    public void initNotifi(String token) {



    }
}
