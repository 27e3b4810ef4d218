/*
 * Builds the item list for the payment-success page: a transfer-success header followed by a
 * pay-success header, both as partition beans.
 */
package com.renrevex.order_module.pay.utils;

import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean;
import com.renrevex.order_module.pay.bean.PaySuccessHeadBean;
import com.renrevex.order_module.pay.bean.TransferSuccessHeadBean;
import com.renrevex.partition_library.IPartitionBean;

import java.util.ArrayList;
import java.util.List;

public class PaySuccessDataUtils {
    /**
     * Returns a new list of exactly two header beans, transfer first and pay second; no goods
     * items are added to it.
     */
    public static List<IPartitionBean> createData(List<? extends MMHGoodsBean> goodsBeanList) {
        List<IPartitionBean> list = new ArrayList<>();
        TransferSuccessHeadBean transferSuccessHeadBean = new TransferSuccessHeadBean();
        PaySuccessHeadBean paySuccessHeadBean = new PaySuccessHeadBean();
        list.add(transferSuccessHeadBean);
        list.add(paySuccessHeadBean);
        return list;
    }
}
