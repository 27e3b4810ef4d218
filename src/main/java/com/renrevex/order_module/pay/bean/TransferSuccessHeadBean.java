/*
 * Partition item carrying only its type, TYPE_SUBMIT_SUCCESS, which selects the order-submitted
 * header part.
 */
package com.renrevex.order_module.pay.bean;

import com.renrevex.order_module.pay.config.IPaySuccessPartConfig;
import com.renrevex.partition_library.IPartitionBean;

public class TransferSuccessHeadBean implements IPartitionBean, IPaySuccessPartConfig {

    @Override
    public int getPartitionType() {
        return TYPE_SUBMIT_SUCCESS;
    }
}
