/*
 * Application entry point that stores itself in a static field, then initializes ActivityUtil and
 * XSBusiSdk and copies the bundled question database from the raw resources into the app's
 * database directory, all before any screen starts.
 */
package com.android.xstone.whoisthis;

import android.app.Application;
import android.content.Context;

import com.android.xstone.whoisthis.model.local.DBUtil;
import com.android.xstone.whoisthis.utils.ActivityUtil;
import com.valrera.android.xsbusi.XSBusiSdk;

import java.io.IOException;

/**
 * 应用入口：保存全局实例，启动各模块
 */
public class AppApplication extends Application {
    private static AppApplication mIns;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that the initializers below, and any later caller, can reach the instance
        // through getIns or getContext.
        mIns = this;
        ActivityUtil.init(this);
        XSBusiSdk.init(this);
        try {
            DBUtil.copyRawDBToApkDb(R.raw.question_db, DBUtil.APK_DB_PATH, DBUtil.QUESTION_DB_NAME, false);
        } catch (IOException e) {
            // A failed copy is only printed, and startup carries on.
            e.printStackTrace();
        }
    }

    public static AppApplication getIns() {
        return mIns;
    }

    public static Context getContext() {
        return mIns.getApplicationContext();
    }

    /**
     * 应用数据目录，其下的 databases/ 即系统打开数据库的目录
     */
    public String getApplicationDir() {
        return getApplicationInfo().dataDir;
    }
}
