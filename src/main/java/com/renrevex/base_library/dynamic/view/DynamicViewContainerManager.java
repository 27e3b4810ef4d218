/*
 * Process-wide registry mapping string keys to DynamicViewContainer entries, created lazily by
 * getInstance with double-checked locking on a volatile field. registerView adds a container for a
 * new key or swaps the class in the existing one, which keeps its init data. Callers fetch a
 * container by key, null if absent, and build views from it.
 */
package com.renrevex.base_library.dynamic.view;

import com.renrevex.aopkit_library.utils.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

public class DynamicViewContainerManager {

    private static volatile DynamicViewContainerManager dynamicViewContainerManager;
    private ConcurrentHashMap<String, DynamicViewContainer> classConcurrentHashMap;


    private DynamicViewContainerManager() {
        classConcurrentHashMap = new ConcurrentHashMap<String, DynamicViewContainer>();
    }


    public static DynamicViewContainerManager getInstance() {
        if (dynamicViewContainerManager == null) {
            synchronized (DynamicViewContainerManager.class) {
                if (dynamicViewContainerManager == null) {
                    dynamicViewContainerManager = new DynamicViewContainerManager();
                }
            }
        }
        return dynamicViewContainerManager;
    }

    /**
     * A null clazzName throws NullPointerException at containsKey; it is passed to LogUtil.e and
     * nothing is registered.
     */
    public void registerView(Class clazz, String clazzName) {
        try {
            if (classConcurrentHashMap.containsKey(clazzName)) {
                DynamicViewContainer dynamicViewContainer = classConcurrentHashMap.get(clazzName);
                if (dynamicViewContainer != null) {
                    dynamicViewContainer.setChangeClass(clazz);
                }
            } else {
                DynamicViewContainer dynamicViewContainer = new DynamicViewContainer(clazz);
                classConcurrentHashMap.put(clazzName, dynamicViewContainer);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }


    /**
     * A null classKey throws NullPointerException here, since this lookup has no catch.
     */
    public DynamicViewContainer getViewContainer(String classKey) {
        DynamicViewContainer dynamicViewContainer = null;
        if (classConcurrentHashMap.containsKey(classKey)) {
            dynamicViewContainer = classConcurrentHashMap.get(classKey);
        }
        return dynamicViewContainer;
    }
}
