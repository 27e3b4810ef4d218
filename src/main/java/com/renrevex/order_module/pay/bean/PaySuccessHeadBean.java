/*
 * Partition item whose only data is its type, TYPE_PAY_SUCCESS, which selects the payment-success
 * header.
 */
package com.renrevex.order_module.pay.bean;

import com.renrevex.order_module.pay.config.IPaySuccessPartConfig;
import com.renrevex.partition_library.IPartitionBean;

public class PaySuccessHeadBean implements IPartitionBean, IPaySuccessPartConfig {

    @Override
    public int getPartitionType() {
        return TYPE_PAY_SUCCESS;
    }
}
