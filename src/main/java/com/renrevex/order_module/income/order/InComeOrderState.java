/*
 * Turns an income order's numeric state code into a display label, wrapped in a SpannableString
 * with one foreground colour over the whole text. Most states share a default colour; finished and
 * already-income share another, and cancelled and invalid share a third.
 */
package com.renrevex.order_module.income.order;

import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class InComeOrderState {

    /**
     * 待入账
     */
    public static final int WAIT_INCOME = 11;

    /**
     * 退款
     */
    public static final int WAIT_REFUND = 9;

    /**
     * 已入账
     */
    public static final int ALREADY_INCOME = 12;

    /**
     * 已退款
     */
    public static final int ALREADY_REFUND = 13;

    /**
     * 取消
     */
    public static final int CANCEL = 2;

    /**
     * 完成
     */
    public static final int FINISH = 0;

    /**
     * 失效
     */
    public static final int UNABLE = 1;

    /**
     * 待支付
     */
    public static final int WAIT_PAY = 3;

    /**
     * 待发货
     */
    public static final int WAIT_SEND = 4;

    /**
     * 待收货
     */
    public static final int WAIT_RICIVER = 5;

    /**
     * 待评价
     */
    public static final int WAIT_COMMENT = 6;

    /**
     * 获取订单状态，带颜色
     */
    public static SpannableString getOrderStatus(int state) {
        // A code with no case below leaves status empty, so the returned text is empty.
        String status = "";
        // This default applies to every case that does not set its own colour.
        String color = "#FF3F22";
        switch (state) {
            case WAIT_INCOME:
                status = "待入账";
                break;
            case ALREADY_INCOME:
                status = "已入账";
                color = "#3BBC9D";
                break;
            // The code named for refunds is labelled here as returns and exchanges.
            case WAIT_REFUND:
                status = "退换货";
                break;
            case ALREADY_REFUND:
                status = "已退款";
                break;
            case CANCEL:
                status = "已取消";
                color = "#B3B3B3";
                break;
            case WAIT_PAY:
                status = "待支付";
                break;
            case WAIT_SEND:
                status = "待发货";
                break;
            case WAIT_RICIVER:
                status = "待收货";
                break;
            case WAIT_COMMENT:
                status = "待评价";
                break;
            case FINISH:
                status = "已完成";
                color = "#3BBC9D";
                break;
            case UNABLE:
                status = "已失效";
                color = "#B3B3B3";
                break;
        }
        // The span always runs from 0 to status.length(), so the colour covers the whole label.
        SpannableString spannableString = new SpannableString(status);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. The catch
        // then returns the label without colour instead of failing.
        try {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, status.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }
}
