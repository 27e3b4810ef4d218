/*
 * Chooses the binder for an order row from its type: each IOrderStatu constant listed maps to one
 * of five IOrderViewHolder classes. Each binder is built on the given holder and context. Every
 * call creates a new instance, and that constructor applies its initial view setup at once.
 */
package com.renrevex.order_module.order.adapter.factory;

import android.content.Context;

import com.renrevex.order_module.order.adapter.AllOrderAdapter;
import com.renrevex.order_module.order.adapter.IOrderViewHolder;
import com.renrevex.order_module.order.adapter.assembly.FinishAssemBly;
import com.renrevex.order_module.order.adapter.assembly.ReceiveAssemBly;
import com.renrevex.order_module.order.adapter.assembly.SendAssemBly;
import com.renrevex.order_module.order.adapter.assembly.UnableAssemBly;
import com.renrevex.order_module.order.adapter.assembly.WaitPayAssemBly;
import com.renrevex.order_module.order.config.IOrderStatu;

public class OrderAssemBodyFactory implements IOrderStatu {

    public static IOrderViewHolder buildOrderAssemBody(int orderType,
                                                       AllOrderAdapter.OrderViewHolder orderViewHolder, Context context) {
        // ORDER_TYPE_WAIT_DELIVER, ORDER_TYPE_REFUNDING and ORDER_WAIT_AUDIT share SendAssemBly.
        // Any type not matched by a case falls to UnableAssemBly, the same class used for
        // ORDER_TYPE_TIME_OUT, so the method never returns null.
        switch (orderType) {
            case ORDER_TYPE_TIME_OUT:
                return new UnableAssemBly(orderViewHolder, context);
            case ORDER_TYPE_WAIT_PAY://待付款
                return new WaitPayAssemBly(orderViewHolder, context);
            case ORDER_TYPE_WAIT_DELIVER:
            case ORDER_TYPE_REFUNDING:
            case ORDER_WAIT_AUDIT:
                return new SendAssemBly(orderViewHolder, context);
            case ORDER_TYPE_WAIT_RECEIVE://待签收
                return new ReceiveAssemBly(orderViewHolder, context);
            case ORDER_TYPE_FINISH://已完成
                return new FinishAssemBly(orderViewHolder, context);
            default:
                return new UnableAssemBly(orderViewHolder, context);
        }

    }
}
