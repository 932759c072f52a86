package com.android.xstone.whoisthis;

import android.app.Application;
import android.content.Context;

import com.android.xstone.whoisthis.utils.ActivityUtil;

/**
 * 应用入口：保存全局实例，启动各模块
 */
public class AppApplication extends Application {
    private static AppApplication mIns;

    @Override
    public void onCreate() {
        super.onCreate();
        mIns = this;
        ActivityUtil.init(this);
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
