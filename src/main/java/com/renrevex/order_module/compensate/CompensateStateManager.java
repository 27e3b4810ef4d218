/*
 * Chooses and holds the CompensateState object that draws the count rows and the upload area for
 * the selected reason. The manager is created once the refund data has loaded, and it keeps the
 * context, views, listener and data that it passes to every state it builds. Each refreshView call
 * builds a fresh state, attaches the price and count listener, and has it redraw both areas.
 * getState returns the last state built, or null before the first refresh.
 */
package com.renrevex.order_module.compensate;

import android.content.Context;
import android.widget.LinearLayout;

import com.renrevex.base_module.bean.order.CompensateStateType;
import com.renrevex.order_module.after_sales.bean.RefundInitBean;
import com.renrevex.order_module.compensate.config.state.CompensateState;
import com.renrevex.order_module.compensate.config.state.StateBaseSimpleCount;
import com.renrevex.order_module.compensate.config.state.StateCompenMilk;
import com.renrevex.order_module.compensate.config.state.StateCompenNormal;
import com.renrevex.order_module.compensate.config.state.StateNotDeliver;
import com.renrevex.uikit_library.widget.section.MMHGroupListView;

/**
 * CompensateState状态管理
 */
public class CompensateStateManager implements CompensateStateType {


    private Context context;

    private CompensateState.CountAndPriceChangeListener mListener;
    private MMHGroupListView mmhGroupListView;
    private RefundInitBean.DataBean refundDataBean;
    private LinearLayout uppicsLayout;

    private CompensateState currentState;

    public CompensateStateManager(Context context, CompensateState.CountAndPriceChangeListener listener,
                                  MMHGroupListView mmhGroupListView, LinearLayout uppicsLayout,
                                  RefundInitBean.DataBean refundDataBean) {
        this.context = context;
        this.mmhGroupListView = mmhGroupListView;
        this.uppicsLayout = uppicsLayout;
        mListener = listener;
        this.refundDataBean = refundDataBean;
    }

    /**
     * The compensate type stored on the data picks the family. ALL_REFUND always gives
     * StateNotDeliver, whatever typeId is, and GENERAL_COMPEN uses typeId to pick the normal or
     * milk state. Any other type falls to StateBaseSimpleCount, and so does a GENERAL_COMPEN
     * typeId equal to neither COMPEN_NORMAL nor COMPEN_MILK, because that case has no return of
     * its own.
     */
    private CompensateState getCompensateState(int typeId) {
        switch (refundDataBean.getCompensateType()) {
            case ALL_REFUND:
                return new StateNotDeliver(context, mmhGroupListView, uppicsLayout, refundDataBean);
            case GENERAL_COMPEN:
                if (typeId == COMPEN_NORMAL) {
                    return new StateCompenNormal(context, mmhGroupListView, uppicsLayout, refundDataBean);
                } else if (typeId == COMPEN_MILK) {
                    return new StateCompenMilk(context, mmhGroupListView, uppicsLayout, refundDataBean);
                }
            default:
                return new StateBaseSimpleCount(context, mmhGroupListView, uppicsLayout, refundDataBean);
        }
    }

    public void refreshView(int typeId, String itemKey) {
        // The previous state is replaced, not reused, and the listener is attached before either
        // redraw call runs.
        currentState = getCompensateState(typeId).setmTotalPriceChangeListener(mListener);
        currentState.refreshCountView(itemKey);
        // typeId, the chosen reason id, also decides how the upload area is laid out, while
        // itemKey only supplies label wording for the count rows.
        currentState.refreshUploadView(typeId);
    }

    public CompensateState getState() {
        return currentState;
    }

}
