/*
 * Uses the same three-level damage form as the normal state, but prices it with milk-powder unit
 * prices.
 */
package com.renrevex.order_module.compensate.config.state;

import android.content.Context;
import android.widget.LinearLayout;

import com.renrevex.order_module.after_sales.bean.RefundInitBean;
import com.renrevex.order_module.compensate.config.CompensateUploadImageType;
import com.renrevex.order_module.compensate.config.price.MilkPowderCompensatePrice;
import com.renrevex.uikit_library.widget.section.MMHGroupListView;

/**
 * 奶粉类型补偿比例类型
 */
public class StateCompenMilk extends StateCompenNormal implements CompensateUploadImageType {

    public StateCompenMilk(Context con, MMHGroupListView listView, LinearLayout picsLayout, RefundInitBean.DataBean dataBean) {
        super(con, listView, picsLayout, dataBean);
    }

    /**
     * Example: light 1, middle 2 and serious 0 give a count of 3 and a price of 5 + 30 = 35, where
     * normal pricing would give 25.
     */
    @Override
    protected void calculateTotalCountAndPrice(int light, int middle, int serious) {
        int totalLight = light + middle + serious;
        countItem.setDetailText(String.valueOf(totalLight));
        if (mListener != null) {
            mListener.onCountChangeDetails(light, middle, serious);
            mListener.onTotalCountChange(totalLight);
            mListener.onTotalPriceChange(new MilkPowderCompensatePrice().calculateTotalPrice(light, middle, serious));
        }
    }
}
