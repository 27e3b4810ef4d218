/*
 * Runs the pay countdown shown on unpaid orders in a list. The constructor creates a
 * WaitTimerUtil, registers itself as its callback and hands itself to the adapter. Each tick calls
 * refreshView with the positions to update, and for each bound row the remaining time is worked
 * out from the order stored as the time label's tag. An expired order is switched to the invalid
 * state and its position is removed from the timer. The lifecycle methods pass through to the
 * timer.
 */
package com.renrevex.order_module.order.waitpaytimer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.base_library.utils.DateUtil;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.order_module.R;
import com.renrevex.order_module.order.adapter.AllOrderAdapter;
import com.renrevex.order_module.order.bean.OrderDataBean;
import com.renrevex.order_module.order.utils.ViewStyleUtil;

import java.util.Date;
import java.util.Map;

/**
 * 待支付步长控制
 */
public class WaitTimerManager implements IWaitPayCallback {

    RecyclerView xRecyclerView;
    MMHBaseActivity baseActivity;
    /**
     * Source of the ticks that arrive through refreshView.
     */
    WaitTimerUtil waitTimerUtil;
    AllOrderAdapter mAdapter;

    public WaitTimerManager(RecyclerView xRecyclerView, MMHBaseActivity baseActivity, AllOrderAdapter mAdapter) {
        // If any argument is null, no field is set, the adapter is never linked and
        // getWaitTimerUtil returns null; the lifecycle methods check for this case.
        if (xRecyclerView != null && baseActivity != null && mAdapter != null) {
            this.xRecyclerView = xRecyclerView;
            this.baseActivity = baseActivity;
            waitTimerUtil = new WaitTimerUtil();
            waitTimerUtil.setWaitPayCallback(this);
            this.mAdapter = mAdapter;
            this.mAdapter.setWaitTimerManager(this);
        }
    }

    public WaitTimerUtil getWaitTimerUtil() {
        return waitTimerUtil;
    }

    public void put(int count) {
        // Passes straight to the timer; the constructor must have set up waitTimerUtil first.
        waitTimerUtil.put(count);
    }

    @Override
    public void refreshView(Map<Integer, Integer> map) {
        // The work is posted to the UI thread because it changes views.
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != map && map.size() > 0) {
                    // Only positions named in the map and bound on screen are updated; the map
                    // values are not read here.
                    for (int i = 0; i < mAdapter.getItemCount(); i++) {
                        // 没需要修改的直接跳过
                        if (!map.containsKey(i))
                            continue;
                        // If no view is bound at this adapter position, the position is
                        // skipped for this tick.
                        RecyclerView.ViewHolder holder = xRecyclerView.findViewHolderForAdapterPosition(i);
                        View childViewHolder = null != holder ? holder.itemView : null;
                        if (null == childViewHolder)
                            continue;
                        TextView tv_time = childViewHolder.findViewById(R.id.tv_time);
                        TextView tv_pay = childViewHolder.findViewById(R.id.bt_01);
                        TextView tv_order_type = childViewHolder.findViewById(R.id.tv_order_type);
                        // The row's order object is taken from the tag on the time label; a row
                        // without one has its time label hidden.
                        if (null != tv_time && null != tv_time.getTag() && tv_time.getTag() instanceof OrderDataBean.DataBeanX.DataBean) {
                            OrderDataBean.DataBeanX.DataBean dataBean = (OrderDataBean.DataBeanX.DataBean) tv_time.getTag();
                            // 状态1为待支付
                            if (dataBean.getStatus() == 1) {
                                // Remaining seconds are countTime minus the seconds passed since
                                // tagerDate; example: countTime 900 with tagerDate 120 s ago gives
                                // 780. If tagerDate is null, only 1 is subtracted.
                                long clock = dataBean.getCountTime() - (null != dataBean.getTagerDate() ? ((int) ((new Date().getTime() - dataBean.getTagerDate().getTime()) / 1000)) : 1);
                                // At 1 second or less the order counts as expired: the button is
                                // restyled and relabelled, the time label is hidden and the
                                // position leaves the timer, so it gets no more ticks.
                                if (clock <= 1) {
                                    tv_pay.setText(baseActivity.getString(R.string.have_invalid));
                                    ViewStyleUtil.itemButtonStyle(3, tv_pay, baseActivity);
                                    tv_time.setVisibility(View.GONE);
                                    tv_order_type.setText(baseActivity.getString(R.string.have_unabled));
                                    waitTimerUtil.remove(i);
                                } else {
                                    // Every tick re-applies the waiting state, so a recycled row
                                    // that last showed another order is reset.
                                    tv_time.setVisibility(View.VISIBLE);
                                    ViewStyleUtil.itemButtonStyle(1, tv_pay, baseActivity);
                                    tv_pay.setText(baseActivity.getString(R.string.pay_at_once));
                                    tv_order_type.setText(baseActivity.getString(R.string.wait_pay));
                                    // The remaining seconds go to DateUtil for display inside the
                                    // countdown string resource.
                                    tv_time.setText(String.format(baseActivity.getString(R.string.unable_count_down_sec), DateUtil.getTimeByCountDown(Long.valueOf(clock))));
                                }
                            }
                        } else {
                            if (null != tv_time)
                                tv_time.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * The three lifecycle methods pass through to the timer and do nothing when the constructor
     * skipped setup.
     */
    public void onRest() {
        if (null != waitTimerUtil) {
            waitTimerUtil.onRest();
        }
    }

    public void onPause() {
        if (null != waitTimerUtil) {
            waitTimerUtil.onPause();
        }
    }

    public void onDestory() {
        if (null != waitTimerUtil) {
            waitTimerUtil.onDestory();
        }
    }
}
