/*
 * Stand-in for the TongDun risk SDK: init records the context; onEvent returns a device token
 * (the "black box") after init, an empty string before.
 */
package cn.tongdun.android.shell;

import android.content.Context;

import java.util.UUID;

public class FMAgent {
    public static final String ENV_PRODUCTION = "env_production";
    private static Context mContext;

    public static void init(Context context, String env) {
        mContext = context;
    }

    public static String onEvent(Context context) {
        return mContext == null ? "" : UUID.randomUUID().toString();
    }
}
