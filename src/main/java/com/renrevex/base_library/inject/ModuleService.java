/*
 * Keeps a static registry that maps service interfaces either to an implementation class or to a
 * ready instance. get checks ready instances first. Otherwise it builds an object from the
 * registered class through a reflective no-argument constructor and caches it, so later calls
 * return that same object. Registering never replaces an existing entry for the same interface,
 * while unregister drops both kinds of entry. Both maps are plain HashMaps with no locking.
 */
package com.renrevex.base_library.inject;

import com.renrevex.aopkit_library.utils.LogUtil;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Service管理类,包含了注册和反注册以及提供了使用方法
 */
public class ModuleService {

    private static Map<Class<? extends IModuleApi>, Class> sClazzMap = new HashMap<>();
    private static Map<Class<? extends IModuleApi>, IModuleApi> sInstanceMap = new HashMap<>();

    public static <T extends IModuleApi> T get(Class<T> service) {
        if (service == null) {
            return null;
        }
        if (sInstanceMap.containsKey(service)) {
            return (T) sInstanceMap.get(service);
        }
        // Only class registrations reach this path; a null result is not cached, so a later call
        // tries to build the object again.
        if (sClazzMap.containsKey(service)) {
            Class clazz = sClazzMap.get(service);
            T t = null;
            try {
                Constructor[] constructors = clazz.getDeclaredConstructors();
                AccessibleObject.setAccessible(constructors, true);
                // newInstance is called with no arguments, so a constructor that takes parameters
                // throws, and the catch then ends the whole search.
                for (Constructor constructor : constructors) {
                    if (constructor.isAccessible()) {
                        t = (T) constructor.newInstance();
                    }
                    if (t != null) {
                        break;
                    }
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
            if (t != null) {
                sInstanceMap.put(service, t);
            }
            return t;
        } else {
            return null;
        }
    }

    public static void register(Class<? extends IModuleApi> service, Class clazz) {
        if (service == null || clazz == null) {
            return;
        }
        if (!sClazzMap.containsKey(service)) {
            sClazzMap.put(service, clazz);
        }
    }

    public static void register(Class<? extends IModuleApi> service, IModuleApi instance) {
        if (service == null || instance == null) {
            return;
        }
        if (!sInstanceMap.containsKey(service)) {
            sInstanceMap.put(service, instance);
        }
    }

    public static void unregister(Class<? extends IModuleApi> service) {
        if (service == null) {
            return;
        }
        sClazzMap.remove(service);
        sInstanceMap.remove(service);
    }

    public static void unregisterAll() {
        sClazzMap.clear();
        sInstanceMap.clear();
    }
}
