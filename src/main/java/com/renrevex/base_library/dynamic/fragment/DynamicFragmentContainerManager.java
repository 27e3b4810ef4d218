/*
 * Process-wide registry mapping string keys to FragmentContainer entries, so a class registered
 * under a key can later yield fresh fragment wrappers by key alone. getInstance creates the single
 * manager lazily with double-checked locking. Registering an existing key swaps the class inside
 * the existing container, so a bundle already set on it survives. Lookups return null for unknown
 * keys.
 */
package com.renrevex.base_library.dynamic.fragment;

import com.renrevex.aopkit_library.utils.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

public class DynamicFragmentContainerManager {

    /**
     * volatile lets threads that skip the lock see a fully constructed manager.
     */
    private static volatile DynamicFragmentContainerManager dynamicFragmentContainerManager;
    private ConcurrentHashMap<String, FragmentContainer> classConcurrentHashMap;


    private DynamicFragmentContainerManager() {
        classConcurrentHashMap = new ConcurrentHashMap<String, FragmentContainer>();
    }


    public static DynamicFragmentContainerManager getInstance() {
        if (dynamicFragmentContainerManager == null) {
            synchronized (DynamicFragmentContainerManager.class) {
                if (dynamicFragmentContainerManager == null) {
                    dynamicFragmentContainerManager = new DynamicFragmentContainerManager();
                }
            }
        }
        return dynamicFragmentContainerManager;
    }

    public void registerFragment(Class clazz, String clazzName) {
        try {
            // A null clazzName throws NullPointerException here; the catch passes it to LogUtil.e
            // and nothing is registered.
            if (classConcurrentHashMap.containsKey(clazzName)) {
                FragmentContainer fragmentContainer = classConcurrentHashMap.get(clazzName);
                if (fragmentContainer != null) {
                    fragmentContainer.setChangeClass(clazz);
                }

            } else {
                FragmentContainer fragmentContainer = new FragmentContainer(clazz);
                classConcurrentHashMap.put(clazzName, fragmentContainer);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Each call builds a new wrapper; the result is null when the key is unknown or creation
     * fails.
     */
    public IDynamicFragmentContainer createDynamicFragmentContainer(String classKey) {
        IDynamicFragmentContainer iDynamicFragmentContainer = null;
        if (classConcurrentHashMap.containsKey(classKey)) {
            FragmentContainer fragmentContainer = classConcurrentHashMap.get(classKey);
            if (fragmentContainer != null) {
                iDynamicFragmentContainer = fragmentContainer.createDynamicFragmentContainer();
            }
        }
        return iDynamicFragmentContainer;
    }

    public FragmentContainer getFragmentContainer(String classKey) {
        FragmentContainer fragmentContainer = null;
        if (classConcurrentHashMap.containsKey(classKey)) {
            fragmentContainer = classConcurrentHashMap.get(classKey);
        }
        return fragmentContainer;
    }
}
