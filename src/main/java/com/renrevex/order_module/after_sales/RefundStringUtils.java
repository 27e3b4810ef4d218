/*
 * Maps refund status and type codes, inherited from IRefundStatus and CompensateStateType, to
 * display labels and small icon resources.
 */
package com.renrevex.order_module.after_sales;

import com.renrevex.base_module.bean.order.CompensateStateType;
import com.renrevex.order_module.R;
import com.renrevex.order_module.after_sales.config.IRefundStatus;

/**
 * 退款页面字符辅助工具类
 */
public class RefundStringUtils implements IRefundStatus, CompensateStateType {
    /**
     * 获取退款状态
     */
    public static String getRefundStatusString(int refundStatus) {
        // Both wait-for-refund states share one label, and any status not listed gives an empty
        // string.
        switch (refundStatus) {
            case WAIT_AUDIT:
                return "待审核";
            case REFUSED:
                return "审核失败";
            case WAIT_FILL_INFO:
                return "已审核";
            case WAIT_ACCEPT:
                return "等待";
            case ACCEPT_SUCCESS_WAIT_REFUND:
            case AUDIT_SUCCESS_WAIT_REFUND:
                return "待退款";
            case FINISH:
                return "完成退款";
            case CANCEL:
                return "已取消";
        }
        return "";
    }

    /**
     * 获取退款类型
     */
    public static String getRefundTypeString(int refundType) {
        // Any type other than the two listed, unknown values included, falls back to the
        // refund-only label.
        switch (refundType) {
            case GENERAL_REFUND:
                return "退货退款";
            case GENERAL_COMPEN:
                return "赔付";

        }
        return "仅退款";
    }

    /**
     * 获取退款类型对应的小图标
     */
    public static int getRefundTypeIcon(int refundType) {
        // Uses the same branches as getRefundTypeString, so each label has a matching icon; the
        // default is the refund-only icon.
        switch (refundType) {
            case GENERAL_REFUND:
                return R.mipmap.ic_refund_and_goods_small;
            case GENERAL_COMPEN:
                return R.mipmap.ic_compensate_small;
        }
        return R.mipmap.ic_only_refund_small;
    }
}
