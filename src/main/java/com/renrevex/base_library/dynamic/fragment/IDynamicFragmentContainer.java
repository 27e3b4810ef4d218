/*
 * Fragment wrapper contract: supplies its Fragment and reacts to repeated clicks.
 */
package com.renrevex.base_library.dynamic.fragment;

import androidx.fragment.app.Fragment;

public interface IDynamicFragmentContainer {
    Fragment getFragment();

    void onRepeatClick(int position);
}
