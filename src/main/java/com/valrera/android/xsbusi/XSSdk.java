/*
 * Passes events on to UnityNative's log methods and exposes two pieces of user state from
 * DataCenter: a local numeric uid created on the first request, and the bound WeChat name and
 * avatar as a JSON string.
 */
package com.valrera.android.xsbusi;

import com.alibaba.fastjson.JSONObject;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.database.DataCenter;

import java.util.Random;

/**
 * 事件上报与用户信息
 */
public class XSSdk {
    private static final String KEY_UID = "xs_uid";

    public static void onEvent(String event) {
        UnityNative.OnEvent(event);
    }

    public static void onEvent(String event, String jsonParams) {
        UnityNative.OnEventString(event, jsonParams);
    }

    /**
     * 本机用户 id，第一次使用时生成
     */
    public static String getUid() {
        String uid = DataCenter.getString(KEY_UID, null);
        if (uid == null) {
            // nextInt(90000000) returns 0 to 89999999, so the uid always has eight digits, from
            // 10000000 to 99999999, and it is stored so later calls return the same value.
            uid = String.valueOf(10000000 + new Random().nextInt(90000000));
            DataCenter.putString(KEY_UID, uid);
        }
        return uid;
    }

    /**
     * 绑定的微信账号：{"wx_uname": 昵称, "wx_uavatar": 头像地址}，未绑定时为空串
     */
    public static String getUserInfo() {
        JSONObject info = new JSONObject();
        // Missing values become empty strings, so the JSON always contains both keys.
        info.put(WxHandler.KEY_WX_UNAME, DataCenter.getString(WxHandler.KEY_WX_UNAME, ""));
        info.put(WxHandler.KEY_WX_UAVATAR, DataCenter.getString(WxHandler.KEY_WX_UAVATAR, ""));
        return info.toJSONString();
    }
}
