/*
 * Creates one instance per class the first time it is requested, using the class's no-argument
 * constructor, and caches it. The method is synchronized, so two threads asking for the same class
 * at once still create only one instance.
 */
package com.valrera.android.xsbusi;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个服务只有一个实例，第一次用到时创建
 */
public class ServiceManager {
    private static final Map<Class<?>, Object> mServices = new HashMap<>();

    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = mServices.get(clazz);
        if (service == null) {
            try {
                // If the class has no usable no-argument constructor, or the constructor throws,
                // the call ends in an IllegalStateException that wraps the cause, and nothing is
                // cached.
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            mServices.put(clazz, service);
        }
        return clazz.cast(service);
    }
}
