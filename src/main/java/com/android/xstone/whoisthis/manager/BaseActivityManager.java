/*
 * Presents one static Stack<Activity> as a java.util.List, forwarding each List method to that
 * stack. Several guards sit in front of the stack: null activities are refused by add and set,
 * indexes at or past the size make get and remove return null, and bulk calls return false when
 * the project's Collections.isEmpty reports the argument empty. ActivityManager builds its lookups
 * and finish helpers on these methods and on getActivityStack.
 */
package com.android.xstone.whoisthis.manager;

import android.app.Activity;

import com.android.xstone.whoisthis.utils.Collections;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

/**
 * Activity 封装
 */
class BaseActivityManager implements List<Activity> {
    
    /**
     * The stack is static, so all manager instances share this one stack. The end of the list is
     * the top of the stack.
     */
    protected static final Stack<Activity> activityStack = new Stack<>();
    
    @Override
    public int size() {
        return activityStack.size();
    }
    
    @Override
    public boolean isEmpty() {
        return Collections.isEmpty(activityStack);
    }
    
    @Override
    public boolean contains(Object pO) {
        return Collections.isContains(activityStack,pO);
    }
    
    @Override
    public Iterator<Activity> iterator() {
        return activityStack.iterator();
    }
    
    @Override
    public Object[] toArray() {
        return activityStack.toArray();
    }
    
    @Override
    public <T> T[] toArray(T[] pTs) {
        // A null array is returned as null instead of being passed to Stack.toArray.
        if (pTs == null) return pTs;
        return activityStack.toArray(pTs);
    }
    
    @Override
    public boolean add(Activity pActivity) {
        // Null activities are refused with false and are never stored.
        return pActivity != null && activityStack.add(pActivity);
    }
    
    @Override
    public boolean remove(Object pO) {
        return pO != null && activityStack.remove(pO);
    }
    
    @Override
    public boolean containsAll(Collection<?> pCollection) {
        // This and the other bulk methods return false without touching the stack when
        // Collections.isEmpty reports the argument empty.
        return !Collections.isEmpty(pCollection) && activityStack.containsAll(pCollection);
    }
    
    @Override
    public boolean addAll(Collection<? extends Activity> pCollection) {
        return !Collections.isEmpty(pCollection) && activityStack.addAll(pCollection);
    }
    
    @Override
    public boolean addAll(int pI, Collection<? extends Activity> pCollection) {
        return !Collections.isEmpty(pCollection) && activityStack.addAll(pI,pCollection);
    }
    
    @Override
    public boolean removeAll(Collection<?> pCollection) {
        return !Collections.isEmpty(pCollection) && activityStack.removeAll(pCollection);
    }
    
    @Override
    public boolean retainAll(Collection<?> pCollection) {
        return !Collections.isEmpty(pCollection) && activityStack.retainAll(pCollection);
    }
    
    @Override
    public void clear() {
        activityStack.clear();
    }
    
    @Override
    public Activity get(int pI) {
        // An index at or past the size gives null instead of throwing. A negative index still
        // reaches Stack.get and throws, so callers must pass an index of 0 or more.
        return pI >= getActivityStack().size() ? null : activityStack.get(pI);
    }
    
    @Override
    public Activity set(int pI,
                        Activity pActivity) {
        // A null replacement is ignored and null is returned, leaving the slot unchanged.
        return pActivity == null ? null : activityStack.set(pI,pActivity);
    }
    
    @Override
    public void add(int pI,
                    Activity pActivity) {
        if (pActivity == null) return;
        activityStack.add(pI,pActivity);
    }
    
    @Override
    public Activity remove(int pI) {
        // Same bound rule as get: an index of size or more returns null and nothing is removed.
        return pI >= getActivityStack().size() ? null : activityStack.remove(pI);
    }
    
    @Override
    public int indexOf(Object pO) {
        // A null argument answers -1 at once, without searching the stack.
        return pO == null ? -1 : activityStack.indexOf(pO);
    }
    
    @Override
    public int lastIndexOf(Object pO) {
        return pO == null ? -1 : activityStack.lastIndexOf(pO);
    }
    
    @Override
    public ListIterator<Activity> listIterator() {
        return activityStack.listIterator();
    }
    
    @Override
    public ListIterator<Activity> listIterator(int pI) {
        return activityStack.listIterator(pI);
    }
    
    @Override
    public List<Activity> subList(int pI,
                                  int pI1) {
        // Returns a view only when both bounds are below size(); in every other case it returns
        // null.
        return pI < size() && pI1 < size() ? activityStack.subList(pI,pI1) : null;
    }
    
    /**
     * Returns the live stack itself, so any change made through it is seen by every manager.
     */
    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }
}
