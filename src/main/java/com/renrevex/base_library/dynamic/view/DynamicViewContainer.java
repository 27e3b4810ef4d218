/*
 * Holds a class and optional init data, and builds a new view wrapper by reflection each time one
 * is requested. The class must implement IDynamicViewContainer and have a public constructor
 * taking a Context; any failure is passed to LogUtil.e and yields null. Init data, when set, goes
 * to proxyViewData right after construction, before the caller reads getView.
 */
package com.renrevex.base_library.dynamic.view;

import android.content.Context;
import android.view.View;

import com.renrevex.aopkit_library.utils.LogUtil;

import java.lang.reflect.Constructor;

public class DynamicViewContainer {

    private Class clazz;

    public void setInitData(Object initData) {
        this.initData = initData;
    }

    private Object initData;

    public DynamicViewContainer(Class clazz) {
        this.clazz = clazz;
    }

    public void setChangeClass(Class clazz) {
        this.clazz = clazz;
    }

    public IDynamicViewContainer createDynamicViewContainer(Context context) {
        IDynamicViewContainer iDynamicViewContainer = null;
        if (clazz != null && IDynamicViewContainer.class.isAssignableFrom(clazz)) {
            try {
                // getConstructor finds only public constructors, so a non-public Context
                // constructor ends in the catch.
                Constructor c = clazz.getConstructor(Context.class);
                iDynamicViewContainer = (IDynamicViewContainer) c.newInstance(context);
                if (initData != null) {
                    iDynamicViewContainer.proxyViewData(initData);
                }
            } catch (Exception e) {
                LogUtil.e(e);
                return null;
            }

        }

        return iDynamicViewContainer;
    }

    public View createDynamicView(Context context) {
        View view = null;
        IDynamicViewContainer iDynamicViewContainer = createDynamicViewContainer(context);
        if (iDynamicViewContainer != null) {
            view = iDynamicViewContainer.getView();
        }
        return view;
    }

    public boolean isEqualeClass(Class clazz) {
        if (clazz != null && this.clazz != null) {
            return clazz.equals(this.clazz);
        }
        return false;
    }

    public Class getViewClazz() {
        return clazz;
    }
}
