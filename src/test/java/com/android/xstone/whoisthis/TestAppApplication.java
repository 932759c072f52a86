package com.android.xstone.whoisthis;

import com.android.xstone.whoisthis.event.RxBus;
import com.android.xstone.whoisthis.model.local.DBHelper;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.model.local.DBUtil;
import com.android.xstone.whoisthis.ui.activity.MainActivity;
import com.android.xstone.whoisthis.utils.BulletScreenUtil;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.android.xstone.whoisthis.utils.SharedPreferencesUtil;
import com.android.xstone.whoisthis.utils.ToastUtil;
import com.android.xstone.whoisthis.utils.UMengStatisticsUtil;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.service.WithdrawServiceV4;

import org.robolectric.internal.bytecode.RobolectricInternals;

import butterknife.internal.DebouncingOnClickListener;
import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;
import cn.tongdun.android.shell.FMAgent;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/**
 * The application under test (robolectric.properties names it). Android starts an app in a new
 * process; Robolectric keeps the app's classes, and so their statics, from one test to the next.
 * So before the real onCreate this drops the singletons and other statics that hold the previous
 * test's context, data or clicks, and reruns DBUtil's static initializer, whose paths follow the
 * running app (its package is instrumented for that in robolectric.properties).
 */
public class TestAppApplication extends AppApplication {
    /**
     * Each row holds a class, one of its static fields and the value to put back. getDeclaredField
     * sees only fields declared on that class, so a renamed or moved field stops onCreate.
     */
    private static final Object[][] STATICS = {
            {DBHelper.class, "sInstance", null},
            {DBManager.class, "sInstance", null},
            {SharedPreferencesUtil.class, "sInstance", null},
            {QuizValueUtil.class, "mInstance", null},
            {UMengStatisticsUtil.class, "mInstance", null},
            {BulletScreenUtil.class, "sInstance", null},
            {ToastUtil.class, "toast", null},
            {FastClickUtil.class, "lastClickTime", 0L},
            {FastClickUtil.class, "lastMultiClickTime", 0L},
            // re-enabled by a message that the last test's looper dropped
            {DebouncingOnClickListener.class, "enabled", true},
            {RxBus.class, "mInstance", null},
            {UnityNative.class, "mAdMeet", false},
            {FMAgent.class, "mContext", null},
            {WithdrawServiceV4.class, "isExpired", true},
            {MainActivity.class, "mNextLuckDrawNum", 0},
            {MainActivity.class, "mProgressAnswerNum", 0},
            {MainActivity.class, "isAvailable", false},
            // the video player library's current player and surface
            {Jzvd.class, "CURRENT_JZVD", null},
            {JZMediaInterface.class, "SAVED_SURFACE", null},
    };

    @Override
    public void onCreate() {
        try {
            for (Object[] field : STATICS) {
                set((Class<?>) field[0], (String) field[1], field[2]);
            }
            ((Collection<?>) get(Class.forName("com.android.xstone.whoisthis.manager.BaseActivityManager"), "activityStack")).clear();
            ((Map<?, ?>) get(ServiceManager.class, "mServices")).clear();
            set(AppApplication.class, "mIns", this);
            RobolectricInternals.performStaticInitialization(DBUtil.class);
        } catch (ReflectiveOperationException e) {
            // A missing class or field stops the start, so no test runs on the previous test's
            // state.
            throw new IllegalStateException(e);
        }
        // The real start runs only after every reset, so it builds fresh singletons on this
        // application.
        super.onCreate();
        // Robolectric runs each animation to its end on every idle, and the Quiz tab's withdraw
        // tips banner starts itself again at each end: with it on, an idle would never return
        SharedPreferencesUtil.getInstance().putBoolean("quiz_tips_switch", false);
        // Robolectric gives each test a new application, so each test gets one host.
        VideoHost.install(this);
    }

    /**
     * This reads static fields only; null is passed as the instance.
     */
    private static Object get(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * This writes static fields only; null is passed as the instance.
     */
    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
