/*
 * Maps an order status code from IOrderStatu to its label from the module's string resources.
 */
package com.renrevex.easemob_module.chatview.adapter.utils;

import android.content.Context;

import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.chatview.adapter.config.IOrderStatu;

/**
 * Implementing IOrderStatu lets the switch below name its constants unqualified.
 */
public class OrderAssemBodyUtils implements IOrderStatu {

    public static String getOrderStatus(int status, Context context) {
        switch (status) {
            case ORDER_TYPE_FINISH:
                return context.getString(R.string.have_finished);
            case ORDER_TYPE_UNABLE:
                return context.getString(R.string.have_unabled);
            // This case matches the value 2, which ORDER_TYPE_MADOU shares with ORDER_TYPE_CANCEL.
            case ORDER_TYPE_CANCEL:
                return context.getString(R.string.have_cancel);
            case ORDER_TYPE_WAIT_PAY:
                return context.getString(R.string.wait_pay);
            case ORDER_TYPE_WAIT_DELIVER:
                return context.getString(R.string.wait_deliver);
            case ORDER_TYPE_WAIT_RECEIVE:
                return context.getString(R.string.wait_receive);
            case ORDER_TYPE_WAIT_EVALUATION:
                return context.getString(R.string.wait_evaluation);
            case ORDER_TYPE_REFUND2:
                return context.getString(R.string.refund);
        }
        // Codes without a case, such as ORDER_TYPE_ALL, ORDER_TYPE_REFUND or ORDER_TYPE_DELETE,
        // return null, so callers must handle a missing label.
        return null;
    }


}
