/*
 * Adds lookup and finishing helpers on top of the static activity stack that BaseActivityManager
 * holds, so every instance reads and changes the same stack. Matching by type goes through
 * isEquals, which compares only simple class names. Two classes with the same simple name in
 * different packages therefore count as one type. The helpers that remove entries walk the stack
 * with its own iterator and call iterator.remove, which keeps the walk valid while entries are
 * dropped. Null entries are skipped in every loop.
 */
package com.android.xstone.whoisthis.manager;

import android.app.Activity;

import java.util.Iterator;

/**
 * Activity 管理类
 */
public class ActivityManager extends BaseActivityManager {
    
    /**
     * 获取指定类型的活动
     */
    public <T extends Activity> T get(Class<T> aClass) {
        if (isEmpty()) return null;
        // The walk runs from index 0, the bottom of the stack, upward. When several activities
        // share the type, the oldest one is returned.
        for (Activity activity : this) {
            if (activity == null) continue;
            if (isEquals(activity.getClass(), aClass)) return (T) activity;
        }
        return null;
    }
    
    /**
     * 从栈中去除ACTIVITY
     */
    public void remove(Class<? extends Activity> aClass) {
        Iterator<Activity> iterator = iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity == null) continue;
            if (ActivityManager.isEquals(activity.getClass(), aClass)) {
                // Only drops matching entries from the stack. The activities themselves are not
                // finished, unlike finish(Class).
                iterator.remove();
            }
        }
    }
    
    /**
     * 关闭指定类型的活动
     */
    public void finish(Class<? extends Activity> pClass) {
        Iterator<Activity> iterator = iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity == null) continue;
            if (isEquals(activity.getClass(), pClass)) {
                // The entry is removed through the iterator. Removing it through the stack itself
                // in the middle of the walk would make the Vector-backed iterator throw
                // ConcurrentModificationException on the next step.
                iterator.remove();
                activity.finish();
            }
        }
    }
    
    /**
     * 结束指定活动
     */
    public void finish(Activity pActivity) {
        if (pActivity == null) return;
        Iterator<Activity> iterator = iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity == null) continue;
            if (activity.equals(pActivity)) {
                iterator.remove();
            }
        }
        // pActivity is finished even when no entry matched it, so this also ends activities that
        // were never added.
        pActivity.finish();
    }
    
    /**
     * 结束所有活动
     */
    public void finishAll() {
        for (Activity activity : this) {
            if (activity == null) continue;
            activity.finish();
        }
        // The stack is emptied only after every non-null entry has been asked to finish.
        clear();
    }
    
    /**
     * 结束其他活动
     */
    public void finishOtherAll(Class<? extends Activity> pClass) {
        Iterator<Activity> iterator = iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity == null) continue;
            // Every entry whose simple name differs is removed and finished. For example, a stack
            // [Main, Detail, Main] with pClass Main ends as [Main, Main].
            if (!isEquals(activity.getClass(), pClass)) {
                iterator.remove();
                activity.finish();
            }
        }
    }
    
    
    /**
     * 指定类型的活动是否存在
     */
    public boolean isContains(Class<? extends Activity> aClass) {
        for (Activity activity : this) {
            if (activity == null) continue;
            if (isEquals(activity.getClass(), aClass)) {
                return true;
            }
        }
        return false;
    }
    
    
    /**
     * 返回栈顶活动
     */
    public Activity lastElement() {
        if (isEmpty()) return null;
        // The isEmpty guard is needed because Stack.lastElement throws NoSuchElementException on
        // an empty stack. The top is the most recently added entry.
        return getActivityStack().lastElement();
    }
    
    /**
     * 返回栈底活动
     */
    public Activity firstElement() {
        if (isEmpty()) return null;
        return getActivityStack().firstElement();
    }
    
    /**
     * 是否相等（按类的简单名比较）
     */
    public static boolean isEquals(Class<?> origin, Class<?> destinationClass) {
        // A null on either side gives false instead of an exception.
        if (origin == null || destinationClass == null) return false;
        return origin.getSimpleName().equals(destinationClass.getSimpleName());
    }
}
