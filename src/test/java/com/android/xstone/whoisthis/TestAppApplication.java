package com.android.xstone.whoisthis;

import com.android.xstone.whoisthis.model.local.DBUtil;

import org.robolectric.internal.bytecode.RobolectricInternals;

import java.lang.reflect.Field;

/**
 * The application under test (robolectric.properties names it). Android starts an app in a new
 * process; Robolectric keeps the app's classes, and so their statics, from one test to the next.
 * So before the real onCreate this drops the singletons that hold the previous test's context or
 * data and reruns DBUtil's static initializer, whose paths follow the running app (its package is
 * instrumented for that in robolectric.properties).
 */
public class TestAppApplication extends AppApplication {
    private static final String[][] SINGLETONS = {
            {"com.android.xstone.whoisthis.model.local.DBHelper", "sInstance"},
            {"com.android.xstone.whoisthis.model.local.DBManager", "sInstance"},
            {"com.android.xstone.whoisthis.utils.SharedPreferencesUtil", "sInstance"},
    };

    @Override
    public void onCreate() {
        try {
            for (String[] singleton : SINGLETONS) {
                set(Class.forName(singleton[0]), singleton[1], null);
            }
            set(AppApplication.class, "mIns", this);
            RobolectricInternals.performStaticInitialization(DBUtil.class);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
