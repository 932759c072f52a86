package com.android.xstone.whoisthis;

import com.android.xstone.whoisthis.model.local.DBHelper;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.android.xstone.whoisthis.utils.SharedPreferencesUtil;

import java.lang.reflect.Field;

/**
 * Robolectric keeps the app's statics from one test to the next, where Android would start a new
 * process: drops the app's singletons that hold the last test's database, preferences and values.
 */
public class Singletons {

    public static void reset() {
        try {
            for (Class<?> c : new Class<?>[]{DBHelper.class, DBManager.class, SharedPreferencesUtil.class}) {
                clear(c, "sInstance");
            }
            clear(QuizValueUtil.class, "mInstance");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> c, String name) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }
}
