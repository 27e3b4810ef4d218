/*
 * Callbacks a view implements to receive order-list pages, with a flag for replacing versus
 * appending, and to learn of load failures.
 */
package com.renrevex.easemob_module.chatui.choiceorderlist.contract;

import com.renrevex.easemob_module.bean.MyOrderListData;

public interface IChatOrderListView {

    /**
     * 初始化选择订单列表
     * @param myOrderListData
     */
    public void updataOrderList(MyOrderListData myOrderListData, boolean isClear);

    /**
     * 初始化失败
     * @param isEmpty
     * @param isNetWorkError
     */
    public void onError(boolean isEmpty, boolean isNetWorkError);

}
