/*
 * Handles compensation when the order was not delivered. On each count change it reports the new
 * count to the listener and, when refund data exists, the order's total price rather than a price
 * based on the count; it supplies no count section.
 */
package com.renrevex.order_module.compensate.config.state;

import android.content.Context;
import android.widget.LinearLayout;

import com.renrevex.order_module.after_sales.bean.RefundInitBean;
import com.renrevex.order_module.compensate.config.CompensateUploadImageType;
import com.renrevex.uikit_library.widget.section.MMHGroupListView;

public class StateNotDeliver extends CompensateState implements CompensateUploadImageType {

    public StateNotDeliver(Context context, MMHGroupListView mmhGroupListView, LinearLayout llMain, RefundInitBean.DataBean refundDataBean) {
        super(context, mmhGroupListView, llMain, refundDataBean);
    }

    @Override
    public void countChangeListener(int count) {
        if (mListener != null) {
            mListener.onTotalCountChange(count);
            // The price sent is the order total whatever the count is. It is skipped when no
            // refund data was supplied.
            if (refundDataBean != null) {
                mListener.onTotalPriceChange(refundDataBean.getTotalPrice());
            }
        }
    }

    @Override
    protected MMHGroupListView.Section getCompensateCountSection(Context context, String stringArrayResValue) {
        // Returns null because this state builds no compensation-count section.
        return null;
    }

}
