/*
 * A change notification that carries a single int type. The nested MessageType interface names the
 * codes 0 to 4 for the kinds of order change.
 */
package com.renrevex.order_module.order.bean;

public class OrderChangeEvent {
    /**
     * Interface fields are implicitly public static final, so code can refer to them as
     * MessageType.DELETE_ORDER and similar.
     */
    public interface MessageType{
        /**
         * 取消
         */
        public final int REFUND_CANCEL = 0;
        /**
         * 修改申请
         */
        public final int REFUND_MODIFY = 1;

        /**
         * 确认收货
         */
        public final int CONFIRM_RECEIVE = 2;
        /**
         * 删除订单
         */
        public final int DELETE_ORDER = 3;
        public final int SUBMIT_LOGISTICS = 4;
    }

    /**
     * The type is stored as given; nothing checks that it is one of the MessageType codes.
     */
    public OrderChangeEvent(int type) {
        this.type = type;
    }

    private int type;

    public int getType() {
        return type;
    }
}
