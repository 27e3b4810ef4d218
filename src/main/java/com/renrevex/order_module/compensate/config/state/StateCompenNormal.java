/*
 * Builds a damage-level count section: three steppers for light, moderate and serious damage above
 * a summary row that shows their sum. Each stepper is limited to maxCount and preset from the
 * stored counts. A stepper change calls countChangeListener, which ignores the count it receives,
 * reads all three steppers, adjusts their limits, and hands the counts to
 * calculateTotalCountAndPrice. Subclasses override that last step to change the pricing.
 */
package com.renrevex.order_module.compensate.config.state;

import android.content.Context;
import android.widget.LinearLayout;

import com.renrevex.order_module.after_sales.bean.RefundInitBean;
import com.renrevex.order_module.compensate.config.CompensateUploadImageType;
import com.renrevex.order_module.compensate.config.price.NormalCompensatePrice;
import com.renrevex.uikit_library.widget.MMHSectionHeaderFooterView;
import com.renrevex.uikit_library.widget.addcount.MMHAddCountView;
import com.renrevex.uikit_library.widget.section.MMHGroupListView;
import com.renrevex.uikit_library.widget.section.MMHSectionItemView;

public class StateCompenNormal extends CompensateState implements CompensateUploadImageType {
    MMHAddCountView countItemLight;
    MMHAddCountView countItemMiddle;
    MMHAddCountView countItemSerious;
    MMHSectionItemView countItem;

    public StateCompenNormal(Context context, MMHGroupListView listView, LinearLayout picsLayout, RefundInitBean.DataBean dataBean) {
        super(context, listView, picsLayout, dataBean);
    }

    @Override
    protected MMHGroupListView.Section getCompensateCountSection(Context context, String itemName) {
        // The summary row starts at "0". calculateTotalCountAndPrice rewrites it with the sum.
        countItem = groupListView.createItemView(itemName + "数量").setAccessoryType(0).setDetailText("0").showRedPoint(0);
        countItemLight = getAddCountView(maxCount);
        countItemMiddle = getAddCountView(maxCount);
        countItemSerious = getAddCountView(maxCount);
        // Restores the counts stored in the refund data for each damage level.
        countItemLight.setCount(refundDataBean.getSlightNum(), true);
        countItemMiddle.setCount(refundDataBean.getModerateNum(), true);
        countItemSerious.setCount(refundDataBean.getSevereNum(), true);

        // A header row, then three rows with empty titles, each carrying a stepper and a damage
        // description.
        MMHSectionItemView headItem = groupListView.createItemView("破损程度").setAccessoryType(0).showRedPoint(0);
        MMHSectionItemView lightItem = groupListView.createItemView("").setAccessoryType(3).addAccessoryCustomView(countItemLight).setDetailText("轻微破损，不影响销售").showRedPoint(4);
        MMHSectionItemView middleItem = groupListView.createItemView("").setAccessoryType(3).addAccessoryCustomView(countItemMiddle).setDetailText("中度破损，影响销售").showRedPoint(4);
        MMHSectionItemView seriousItem = groupListView.createItemView("").setAccessoryType(3).addAccessoryCustomView(countItemSerious).setDetailText("重度破损，严重影响销售").showRedPoint(4);
        // Row order: header, light, moderate, serious, spacer, summary.
        return MMHGroupListView.newSection(context).addItemView(headItem).addItemView(lightItem).addItemView(middleItem).addItemView(seriousItem).addItemView(new MMHSectionHeaderFooterView(context)).addItemView(countItem);
    }

    @Override
    public void countChangeListener(int count) {
        // Before the section is built, the steppers are null and the change is ignored.
        if (countItemLight == null || countItemMiddle == null || countItemSerious == null) return;
        // Once the sum reaches maxCount, the no-argument limit is applied to all three steppers;
        // below it, each limit goes back to maxCount. With maxCount 10, counts 4/3/3 take the
        // first branch, and lowering them to 4/3/2 restores the limits.
        if (countItemLight.getCount() + countItemMiddle.getCount() + countItemSerious.getCount() >= maxCount) {
            countItemLight.setMaxCount();
            countItemMiddle.setMaxCount();
            countItemSerious.setMaxCount();
        } else {
            countItemLight.setMaxCount(maxCount);
            countItemMiddle.setMaxCount(maxCount);
            countItemSerious.setMaxCount(maxCount);
        }
        calculateTotalCountAndPrice(countItemLight.getCount(), countItemMiddle.getCount(), countItemSerious.getCount());
    }


    /**
     * Example: 2/1/1 sets the row to 4 and reports a price of 10 + 10 + 20 = 40.
     */
    protected void calculateTotalCountAndPrice(int light, int middle, int serious) {
        int totalLight = light + middle + serious;
        countItem.setDetailText(String.valueOf(totalLight));
        // Without a listener, only the summary row text changes.
        if (mListener != null) {
            mListener.onCountChangeDetails(light, middle, serious);
            mListener.onTotalCountChange(totalLight);
            mListener.onTotalPriceChange(new NormalCompensatePrice().calculateTotalPrice(light, middle, serious));
        }
    }
}
