/*
 * Stand-in for WeChat sign-in (the WeChat app's authorisation and the account it returns) behind
 * WxHandler / XSBusiSdk.wxBind: binds at once, answering with a new WeChat account.
 */
package wechat;

import android.content.Context;

import java.util.UUID;

public class WeChatSignIn {

    public interface Callback {
        void onSignedIn(String openId, String nickname, String avatarUrl);
    }

    public static void signIn(Context context, Callback callback) {
        callback.onSignedIn(UUID.randomUUID().toString(), "微信用户", "");
    }
}
