/*
 * Holds a class and an optional Bundle, and creates a new instance of that class by reflection on
 * each request. The class must implement IDynamicFragmentContainer and have an accessible
 * no-argument constructor, otherwise null is returned. The Bundle, when set, becomes the new
 * fragment's arguments.
 */
package com.renrevex.base_library.dynamic.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renrevex.aopkit_library.utils.LogUtil;

public class FragmentContainer {

    private Class clazz;

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    private Bundle bundle;

    public FragmentContainer(Class clazz) {
        this.clazz = clazz;
    }

    public void setChangeClass(Class clazz) {
        this.clazz = clazz;
    }

    public IDynamicFragmentContainer createDynamicFragmentContainer() {
        IDynamicFragmentContainer iDynamicFragmentContainer = null;
        if (clazz != null && IDynamicFragmentContainer.class.isAssignableFrom(clazz)) {
            try {
                iDynamicFragmentContainer = (IDynamicFragmentContainer) clazz.newInstance();
                // Arguments are set only when a bundle is present and getFragment returns a
                // non-null Fragment.
                if (bundle != null && iDynamicFragmentContainer.getFragment() != null) {
                    iDynamicFragmentContainer.getFragment().setArguments(bundle);
                }
            } catch (Exception e) {
                LogUtil.e(e);
                return null;
            }

        }


        return iDynamicFragmentContainer;
    }

    public Fragment createDynamicFragment() {
        Fragment fragment = null;
        IDynamicFragmentContainer iDynamicFragmentContainer = createDynamicFragmentContainer();
        if (iDynamicFragmentContainer != null) {
            fragment = iDynamicFragmentContainer.getFragment();
        }
        return fragment;
    }

    /**
     * Returns false when either class is null, even when both are null.
     */
    public boolean isEqualeClass(Class clazz) {
        if (clazz != null && this.clazz != null) {
            return clazz.equals(this.clazz);
        }
        return false;
    }

    public Class getFragmentClazz() {
        return clazz;
    }
}
