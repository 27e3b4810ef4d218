/*
 * View contract for the goods trace list: first page, following pages, and request errors.
 */
package com.renrevex.easemob_module.chatui.goodstracelist.contract;

import com.renrevex.easemob_module.bean.GoodsTraceListBeans;
import com.renrevex.net_library.library.bean.ErrorBean;

public interface IGoodsTraceView {
    void goodStraceData(GoodsTraceListBeans bean);

    void nextGoodStraceData(GoodsTraceListBeans beans);

    void onError(ErrorBean bean);
}
