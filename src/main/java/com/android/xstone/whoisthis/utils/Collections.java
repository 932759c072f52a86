/*
 * Null-safe emptiness and membership checks; a null collection counts as empty and contains
 * nothing.
 */
package com.android.xstone.whoisthis.utils;

import java.util.Collection;

/**
 * 集合判断工具
 */
public class Collections {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isContains(Collection<?> collection, Object object) {
        return !isEmpty(collection) && collection.contains(object);
    }
}
