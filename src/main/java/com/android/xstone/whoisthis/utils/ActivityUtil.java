/*
 * Tracks live activities through application lifecycle callbacks. Each activity is added to a
 * shared ActivityManager when created and removed when destroyed, and currentActivity returns that
 * manager's last element. init must run before an activity is created for it to be tracked.
 */
package com.android.xstone.whoisthis.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.xstone.whoisthis.manager.ActivityManager;

/**
 * 当前 Activity：Activity 创建时入栈、销毁时出栈，栈顶即当前
 */
public class ActivityUtil {
    /**
     * Static and shared by all callers; only the create and destroy callbacks change it.
     */
    private static final ActivityManager mActivityManager = new ActivityManager();

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityManager.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityManager.remove(activity);
            }
        });
    }

    public static Activity currentActivity() {
        // The order follows creation only. Resuming an older activity does not move it, because
        // the other callbacks do nothing.
        return mActivityManager.lastElement();
    }
}
