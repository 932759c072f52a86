/*
 * Wraps one preferences file named QuizGameSP behind a lazily created singleton, with typed get
 * and put calls plus delete; the constant keys below name the entries callers store. Reads go
 * through the SharedPreferences object, and every write goes through one editor created alongside
 * it, with each put or delete committed at once.
 */
package com.android.xstone.whoisthis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.xstone.whoisthis.AppApplication;

public class SharedPreferencesUtil {

    /**
     * A single editor is reused for every write; each mutator stages one change and commits it
     * immediately, so nothing is batched across calls.
     */
    private SharedPreferences.Editor sharedWritable;
    private SharedPreferences sharedReadable;

    private static SharedPreferencesUtil sInstance;

    public static final String ANSWER_TASK = "answer_task_";
    public static final String ARRIVE_290_TIME = "arrive_290_time";
    public static final String ARRIVE_299_TIME = "arrive_299_time";
    public static final String ARRIVE_300_TIME = "arrive_300_time";
    public static final String CONFIG_LOOK_CLAUSE = "config_look_clause";
    public static final String CONTINU_LOGIN_DAYS = "continu_login_days";
    public static final String CONTINU_LOGIN_PUSHTIME = "continu_login_pushtime";
    public static final String ENVELOPES_PKG = "envelopes_pkg_";
    public static final String FIRST_TIME_ENTER = "first_time_enter";
    public static final String FIRST_TIME_ENTER_TIME = "first_time_enter_time";
    public static final String FIRST_TIME_RIGHT = "first_time_right";
    public static final String NEW_USER_03_GUIDE = "new_user_03_guide";
    public static final String NEW_USER_03_SHOW_BTN = "new_user_03_show_btn";
    public static final String NEW_USER_03_SHOW_DIALOG = "new_user_03_show_dialog";
    public static final String QUIZ_TIPS_SWITCH = "quiz_tips_switch";
    public static final String TIPS_03_SHOW = "tips_03_show";
    public static final String TUOMIN_25TI = "tuomin_25ti";
    public static final String TUOMIN_20TI = "tuomin_20ti";
    public static final String TUOMIN_35TI = "tuomin_35ti";
    public static final String TUOMIN_40TI = "tuomin_40ti";
    public static final String USER_AMOUNT_COUNT = "user_amount_count";
    public static final String USER_WITHDRAW_SHOW_DIALOG = "user_withdraw_show_dialog";

    //参数配置相关变量
    public static final String NOTIFI_INSIDE_SHOW_POS = "notifi_inside_show_pos";//站内通知位置

    //用户信息相关变量
    public static final String USER_IS_LOGIN = "user_is_login";//用户是否登录
    public static final String USER_NIKENAME = "user_nike_name";//用户昵称
    public static final String USER_HEAD_IMG = "user_head_img";//用户头像

    /**
     * getInstance uses this constructor; it opens the file through AppApplication's context, and
     * the editor is created once here and kept for the life of the instance.
     */
    private SharedPreferencesUtil() {
        sharedReadable = AppApplication.getContext().getSharedPreferences("QuizGameSP", Context.MODE_MULTI_PROCESS);
        sharedWritable = sharedReadable.edit();
    }

    private SharedPreferencesUtil(Context context) {
        sharedReadable = context.getSharedPreferences("QuizGameSP", Context.MODE_MULTI_PROCESS);
        sharedWritable = sharedReadable.edit();
    }

    /**
     * The unlocked null test skips the lock once the instance exists, and the second test inside
     * the lock stops two threads that both saw null from each creating one.
     */
    public static SharedPreferencesUtil getInstance() {
        if (sInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferencesUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns an empty string when the key is absent, so a missing entry and a stored empty string
     * read the same.
     */
    public String getString(String key) {
        return sharedReadable.getString(key, "");
    }

    public void putString(String key, String value) {
        sharedWritable.putString(key, value);
        // commit writes on the calling thread, and its success result is not passed back to the
        // caller.
        sharedWritable.commit();
    }

    public void putInt(String key, int value) {
        sharedWritable.putInt(key, value);
        sharedWritable.commit();
    }

    public void putLong(String key, long value) {
        sharedWritable.putLong(key, value);
        sharedWritable.commit();
    }

    public void putFloat(String key, float value) {
        sharedWritable.putFloat(key, value);
        sharedWritable.commit();
    }

    public void putBoolean(String key, boolean value) {
        sharedWritable.putBoolean(key, value);
        sharedWritable.commit();
    }

    public int getInt(String key, int def) {
        return sharedReadable.getInt(key, def);
    }

    /**
     * Returns a boxed Long built from the primitive read; def is returned when the key is missing.
     */
    public Long getLong(String key, long def) {
        return sharedReadable.getLong(key, def);
    }

    public float getFloat(String key, float def) {
        return sharedReadable.getFloat(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sharedReadable.getBoolean(key, def);
    }

    /**
     * Removes the entry and commits at once; a later getInt, getLong, getFloat or getBoolean for
     * that key then yields the caller's default, and getString yields an empty string.
     */
    public void delete(String key) {
        sharedWritable.remove(key);
        sharedWritable.commit();
    }

}
