/*
 * View wrapper contract: supplies its View and accepts initial data.
 */
package com.renrevex.base_library.dynamic.view;

import android.view.View;

public interface IDynamicViewContainer {
    View getView();
    void proxyViewData(Object data);
}
