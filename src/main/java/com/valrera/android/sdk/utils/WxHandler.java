/*
 * Runs the WeChat sign-in and records the result. login passes a callback to WeChatSignIn; on
 * sign-in it stores the openId, nickname and avatar URL in DataCenter under the three keys and
 * then reports success. isBind only checks for a stored non-empty openId, so the binding lasts
 * across restarts.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valrera.android.xsbusi.database.DataCenter;

import wechat.WeChatSignIn;

/**
 * 微信登录绑定：登录成功后把微信账号保存在 DataCenter
 */
public class WxHandler {
    public static final String KEY_WX_OPENID = "wx_openid";
    public static final String KEY_WX_UNAME = "wx_uname";
    public static final String KEY_WX_UAVATAR = "wx_uavatar";

    public interface WXLoginResultCallback {
        void onWxBindSuccess();

        void onWxBindError(String msg);
    }

    public static void login(Context context, final WXLoginResultCallback callback) {
        WeChatSignIn.signIn(context, new WeChatSignIn.Callback() {
            @Override
            public void onSignedIn(String openId, String nickname, String avatarUrl) {
                // The values are written before onWxBindSuccess, and apply updates the in-memory
                // preferences at once, so isBind or a read of the user info inside the callback
                // already sees them.
                DataCenter.putString(KEY_WX_OPENID, openId);
                DataCenter.putString(KEY_WX_UNAME, nickname);
                DataCenter.putString(KEY_WX_UAVATAR, avatarUrl);
                callback.onWxBindSuccess();
            }
        });
    }

    public static boolean isBind() {
        // A null default makes a missing key and an empty stored string both count as not bound.
        return !TextUtils.isEmpty(DataCenter.getString(KEY_WX_OPENID, null));
    }
}
