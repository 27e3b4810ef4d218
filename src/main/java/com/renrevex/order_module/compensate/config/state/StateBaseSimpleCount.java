/*
 * Builds a count section with one stepper. A row titled with the item name holds a stepper limited
 * to maxCount and preset to the stored after-sale count. Each count change updates the row's
 * detail text and reports both the count and the count times the unit price.
 */
package com.renrevex.order_module.compensate.config.state;

import android.content.Context;
import android.widget.LinearLayout;

import com.renrevex.order_module.after_sales.bean.RefundInitBean;
import com.renrevex.order_module.compensate.config.CompensateUploadImageType;
import com.renrevex.uikit_library.widget.addcount.MMHAddCountView;
import com.renrevex.uikit_library.widget.section.MMHGroupListView;
import com.renrevex.uikit_library.widget.section.MMHSectionItemView;

/**
 * 单类型数量补偿
 */
public class StateBaseSimpleCount extends CompensateState implements CompensateUploadImageType {
    MMHAddCountView mmhAddCountView;
    MMHSectionItemView countItem;

    public StateBaseSimpleCount(Context context, MMHGroupListView listView, LinearLayout picsLayout, RefundInitBean.DataBean dataBean) {
        super(context, listView, picsLayout, dataBean);
    }

    /**
     * 配置 section
     */
    @Override
    protected MMHGroupListView.Section getCompensateCountSection(Context context, String itemName) {
        //普通购买数量
        mmhAddCountView = getAddCountView(maxCount);
        // Saved so that countChangeListener can write to it. Until it is built, changes are
        // dropped.
        countItem = groupListView.createItemView(itemName + "数量").setAccessoryType(3).addAccessoryCustomView(mmhAddCountView).showRedPoint(0);
        mmhAddCountView.setCount(refundDataBean.getAfterSaleNum(), true);
        return MMHGroupListView.newSection(context).addItemView(countItem);
    }

    @Override
    public void countChangeListener(int count) {
        // Changes that arrive before the section exists are ignored.
        if (countItem == null) return;
        countItem.setDetailText(String.valueOf(count));
        if (mListener != null) {
            mListener.onTotalCountChange(count);
            // Example: a unit price of 12.5 and a count of 4 report a total price of 50.0.
            mListener.onTotalPriceChange(refundDataBean.getAfterSaleUnitPrice() * count);
        }
    }
}
