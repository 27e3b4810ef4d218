/*
 * Sets the look of an order-list item button from a style constant: enabled state, background
 * drawable and text colour, all changed together.
 */
package com.renrevex.order_module.order.utils;

import android.content.Context;
import android.widget.TextView;

import com.renrevex.order_module.R;
import com.renrevex.order_module.order.config.IButtonStyle;
import com.renrevex.uikit_library.constants.MMHColorConstant;

/**
 * Desc 菜单列表ITEM布局按钮样式
 */
public class ViewStyleUtil implements IButtonStyle {

    /**
     * 按钮样式修改
     *
     * @param itemButtonStyle
     * @param tv_pay
     * @param mmhBaseActivity
     */
    public static void itemButtonStyle(int itemButtonStyle, TextView tv_pay, Context mmhBaseActivity) {
        // A style value that matches no case leaves the button unchanged.
        switch (itemButtonStyle) {
            case BTN_RED:
                tv_pay.setEnabled(true);
                tv_pay.setBackgroundResource(R.drawable.bt_order_red);
                tv_pay.setTextColor(MMHColorConstant.getColorC28());
                break;
            case BTN_GRAY:
                tv_pay.setEnabled(true);
                tv_pay.setBackgroundResource(R.drawable.bt_order_gray);
                // Only this case reads a colour from the Context; the other cases never use the
                // Context.
                tv_pay.setTextColor(mmhBaseActivity.getResources().getColor(R.color.C5));
                break;
            case BTN_UNABLE:
                tv_pay.setEnabled(false);
                tv_pay.setBackgroundResource(R.drawable.bt_unable);
                // As an ARGB int, -1 is opaque white.
                tv_pay.setTextColor(-1);
                break;
            case BTN_ALL_RED:
                tv_pay.setEnabled(true);
                tv_pay.setBackgroundResource(R.drawable.bt_order_all_red);
                tv_pay.setTextColor(-1);
                break;
        }
    }
}
