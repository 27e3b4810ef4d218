/*
 * Callback through which a list item hands over its check-box view.
 */
package com.renrevex.order_module.pay.api;

import android.view.View;

/**
 * 条目单选框代理
 */
public interface ICheckWays {
    void checkView(View checkView);
}
