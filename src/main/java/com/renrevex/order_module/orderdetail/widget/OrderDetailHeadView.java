/*
 * Renders the header of the order detail screen for one order status, picking the header height,
 * which rows are visible, the status text, icon and background. For the wait-pay and wait-receive
 * statuses it also starts a countdown: each tick writes the remaining time into tvCountDownTime,
 * and the end of the countdown asks the registered OrderDetailStatusChange listener to refresh the
 * page. The status field written by setStatus is read again inside the tick callback, so a later
 * setStatus call decides how ticks are shown or whether the countdown is cancelled.
 * computeAndSetContentAlpha turns a scroll distance into an alpha from 0 to 1 and applies it to
 * the header's content views.
 */
package com.renrevex.order_module.orderdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.base_library.utils.DateUtil;
import com.renrevex.order_module.R;
import com.renrevex.order_module.order.config.IOrderStatu;
import com.renrevex.order_module.orderdetail.bean.OrderDetailBean;
import com.renrevex.uikit_library.util.MMHCountDownHelper;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHLangHelper;

import java.util.concurrent.TimeUnit;

/**
 * 详情头部试图
 */
public class OrderDetailHeadView extends LinearLayout implements IOrderStatu {

    private ImageView ivStatusLogo;
    private TextView tvStatus;
    private TextView tvCountDownTime;
    private TextView tvWaitMoney;
    private LinearLayout llWaitMoneyContainer;
    /**
     * Stays -1 until setStatus is first called; the tick callback compares it against the status
     * constants on every tick.
     */
    private int status = -1;
    private MMHCountDownHelper mmhCountDownHelper;
    private OrderDetailStatusChange mListener;

    public OrderDetailHeadView(Context context) {
        super(context);
        init();
    }

    public OrderDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.order_widget_detail_head, this);
        ivStatusLogo = (ImageView) findViewById(R.id.ivStatusLogo);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvWaitMoney = (TextView) findViewById(R.id.tvWaitMoney);
        tvCountDownTime = (TextView) findViewById(R.id.tvWaitPayTime);
        llWaitMoneyContainer = (LinearLayout) findViewById(R.id.llWaitMoneyContainer);
    }

    /**
     * Created lazily and kept for the life of the view, so both listeners are attached once and
     * later countdowns reuse the same helper instance.
     */
    private MMHCountDownHelper getCountHelper() {
        if (mmhCountDownHelper == null) {
            mmhCountDownHelper = new MMHCountDownHelper(getContext(), OrderDetailHeadView.this)
                    .setOnCountDownFinishListener(new MMHCountDownHelper.OnCountDownFinishListener() {
                        @Override
                        public void onFinish() {
                            if (mListener != null) {
                                mListener.refreshPage();
                            }
                        }
                    })
                    .setOnCountDownTickListener(new MMHCountDownHelper.OnCountDownTickListener() {
                        @Override
                        public void onTick(TimeUnit timeUnit, boolean CountDowning, long second) {
                            if (tvCountDownTime != null) {
                                // Tick text is chosen by the current status rather than the status
                                // the countdown was started for.
                                if (status == ORDER_TYPE_WAIT_PAY) {
                                    tvCountDownTime.setText(String.format(getContext().getString(R.string.unable_count_down_sec), DateUtil.getTimeByCountDown(second)));
                                } else if (status == ORDER_TYPE_WAIT_RECEIVE) {
                                    tvCountDownTime.setText("还剩" + DateUtil.getTimeByCountDown(second) + "自动收货");
                                } else {
                                    // Any status without a countdown stops the helper as soon as a
                                    // stray tick arrives.
                                    cancelCountDown();
                                }
                            }
                        }
                    });
        }
        return mmhCountDownHelper;
    }

    private void cancelCountDown() {
        if (mmhCountDownHelper != null) mmhCountDownHelper.onDestroy();
    }

    /**
     * 设置头部样式，状态
     * @param dataBean
     * @param status
     */
    public void setStatus(OrderDetailBean.DataBean dataBean, int status) {
        this.status = status;
        LinearLayout.LayoutParams params = null;
        //避免显示下一个订单的倒计时
        cancelCountDown();
        // Wait-pay gets a 124dp header to fit the amount row and wait-receive gets 86dp for the
        // countdown line; every other status uses 76dp.
        switch (status) {
            case ORDER_TYPE_WAIT_PAY://待付款
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MMHDisplayHelper.dip2px(124));
                llWaitMoneyContainer.setVisibility(View.VISIBLE);
                tvCountDownTime.setVisibility(View.VISIBLE);
                // With a null bean the amount and countdown are not updated, yet the countdown row
                // is still made visible and keeps whatever text it had.
                if (dataBean != null) {
                    tvWaitMoney.setText(MMHLangHelper.getPriceFormat(dataBean.getShouldPrice()));
                    // The time difference is divided by 1000 and truncated before being passed on,
                    // e.g. a difference of 90500 becomes 90 seconds.
                    getCountHelper().startCountDown((dataBean.getExpireTime() - dataBean.getNowTime()) / 1000);
                }
                tvStatus.setText("待付款");
                ivStatusLogo.setImageResource(R.mipmap.ic_order_details_wait_pay);
                setBackgroundResource(R.mipmap.ic_order_bg_max);
                break;
            case ORDER_TYPE_WAIT_RECEIVE://待收货
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MMHDisplayHelper.dip2px(86));
                llWaitMoneyContainer.setVisibility(View.GONE);
                tvCountDownTime.setVisibility(View.VISIBLE);
                if (dataBean != null) {
                    // Same conversion as for wait-pay, measured up to the automatic-confirm time
                    // instead of the expiry time.
                    getCountHelper().startCountDown((dataBean.getAutoConfirmTime() - dataBean.getNowTime()) / 1000);
                }

                tvStatus.setText("待收货");
                ivStatusLogo.setImageResource(R.mipmap.ic_order_details_wait_reciver);
                setBackgroundResource(R.mipmap.ic_order_bg_middle);
                break;
            case ORDER_TYPE_FINISH://已完成
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MMHDisplayHelper.dip2px(76));
                llWaitMoneyContainer.setVisibility(View.GONE);
                tvCountDownTime.setVisibility(View.GONE);
                tvStatus.setText("已完成");
                ivStatusLogo.setImageResource(R.mipmap.ic_order_details_finish);
                setBackgroundResource(R.mipmap.ic_order_bg_middle);
                break;
            case ORDER_TYPE_WAIT_DELIVER://待发货
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MMHDisplayHelper.dip2px(76));
                llWaitMoneyContainer.setVisibility(View.GONE);
                tvCountDownTime.setVisibility(View.GONE);
                tvStatus.setText("待发货");
                ivStatusLogo.setImageResource(R.mipmap.ic_order_details_wait_send);
                setBackgroundResource(R.mipmap.ic_order_bg_middle);
                break;
            case ORDER_TYPE_REFUND://已退款
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MMHDisplayHelper.dip2px(76));
                llWaitMoneyContainer.setVisibility(View.GONE);
                tvCountDownTime.setVisibility(View.GONE);
                tvStatus.setText("已退款");
                ivStatusLogo.setImageResource(R.mipmap.ic_order_details_refund);
                setBackgroundResource(R.mipmap.ic_order_bg_middle);
                break;
            case ORDER_TYPE_TIME_OUT://已超时
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MMHDisplayHelper.dip2px(76));
                llWaitMoneyContainer.setVisibility(View.GONE);
                tvCountDownTime.setVisibility(View.GONE);
                tvStatus.setText("已超时");
                ivStatusLogo.setImageResource(R.mipmap.ic_order_details_close);
                setBackgroundResource(R.mipmap.ic_order_bg_middle);
                break;
            case ORDER_WAIT_AUDIT://待审核
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MMHDisplayHelper.dip2px(76));
                llWaitMoneyContainer.setVisibility(View.GONE);
                tvCountDownTime.setVisibility(View.GONE);
                tvStatus.setText("待审核");
                ivStatusLogo.setImageResource(R.mipmap.ic_order_details_wait_send);
                setBackgroundResource(R.mipmap.ic_order_bg_middle);
                break;
            // Any status not matched above, including unknown values, is shown as cancelled.
            default://已取消
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MMHDisplayHelper.dip2px(76));
                llWaitMoneyContainer.setVisibility(View.GONE);
                tvCountDownTime.setVisibility(View.GONE);
                tvStatus.setText("已取消");
                ivStatusLogo.setImageResource(R.mipmap.ic_order_details_cancel);
                setBackgroundResource(R.mipmap.ic_order_bg_middle);
                break;
        }
        // Every branch assigns params, so this always replaces the view's layout params: full
        // width and the per-status height.
        setLayoutParams(params);
    }

    /**
     * 设置整体透明度
     * @param alpha
     */
    private void setContentAlpha(float alpha) {
        // Only these four views fade; the wait-money container and the background keep full
        // opacity.
        ivStatusLogo.setAlpha(alpha);
        tvStatus.setAlpha(alpha);
        tvWaitMoney.setAlpha(alpha);
        tvCountDownTime.setAlpha(alpha);
    }

    /**
     * 计算透明度
     * @param scroll 当前滚动的距离
     * @param min    变化的范围
     * @param max    变化的范围
     */
    public float computeAndSetContentAlpha(int scroll, int min, int max) {
        // The distance is mapped linearly from [min, max] to [0, 1] and clamped, e.g. with min 0
        // and max 200, a scroll of 50 gives 0.25, -10 gives 0 and 300 gives 1.
        float rate = 1f * (scroll - min) / (max - min);
        rate = Math.max(0f, Math.min(rate, 1f));
        setContentAlpha(rate);
        return rate;
    }

    /**
     * The listener is only called when a countdown finishes, so it needs to be set before that
     * point for the page to refresh.
     */
    public void seStateChangeListener(OrderDetailStatusChange listener) {
        this.mListener = listener;
    }

    public interface OrderDetailStatusChange {
        void refreshPage();
    }
}
