/*
 * Runs the order actions offered from order lists: starting payment through a hosting PayActivity,
 * buying again, deleting an order, confirming receipt, and opening the logistics or after-sales
 * pages. Deleting and confirming receipt follow the same path. Each first shows a confirmation
 * dialog. On confirm it shows a loading indicator and sends an async request. On success it hides
 * loading, calls the optional listener and posts an OrderChangeEvent (3 after delete, 2 after
 * confirming receipt). On error it hides loading and toasts the server message. Both dialogs are
 * kept in fields so that onDismissDialog can close whichever one is still open.
 */
package com.renrevex.order_module.order;

import android.content.Context;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.utils.EventBusManager;
import com.renrevex.base_module.widget.loading.LoadingUtil;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.tag.ReqTag;
import com.renrevex.net_library.renrevex.base.NetBaseBean;
import com.renrevex.order_module.MMHOrderApiServiceImpl;
import com.renrevex.order_module.R;
import com.renrevex.order_module.order.bean.BuyAgainRequestBean;
import com.renrevex.order_module.order.bean.OrderChangeEvent;
import com.renrevex.order_module.order.bean.OrderDataBean;
import com.renrevex.order_module.pay.activity.PayActivity;
import com.renrevex.uikit_library.dialog.MMHDialog;
import com.renrevex.uikit_library.dialog.MMHDialogAction;

import java.util.List;

public class OrderManger {

    /**
     * Used for dialogs, loading, string resources and page jumps; starPay only acts when this
     * context is a PayActivity.
     */
    private Context mContext;

    /**
     * Holds the latest dialog built by deleteOrder; each call replaces it, so onDismissDialog can
     * only close the most recent one.
     */
    MMHDialog deleteOrderDialog = null;
    MMHDialog confirmReceiveDialog = null;
    private OrderMangerListener mangerListener;//删除或确认收货成功后的回调

    /**
     * Without a listener, success is announced only through the event bus post.
     */
    public OrderManger(Context context) {
        mContext = context;
    }

    public OrderManger(Context context, OrderMangerListener listener) {
        mContext = context;
        this.mangerListener = listener;
    }

    /**
     * 唤起支付
     */
    public void starPay(String orderId) {
        // When the context is any other kind of Activity or is null, the call silently does
        // nothing.
        if (mContext != null) {
            if (mContext instanceof PayActivity) {
                PayActivity activity = (PayActivity) mContext;
                activity.startPayFromOrder(orderId);
            }
        }
    }

    /**
     * 再次购买，成功后跳转购物车
     */
    public void buyAgain(String orderId, List<String> lacksIdList) {
        if (mContext != null) {
            // The loading indicator is hidden in both callbacks, so it never stays up after the
            // request finishes either way.
            LoadingUtil.showLoading(mContext);
            RequestManager.get().async(MMHOrderApiServiceImpl.get().buyAgain(new BuyAgainRequestBean(orderId, lacksIdList)), new IResponseCallback<NetBaseBean>() {
                @Override
                public void onSuccess(ReqTag tag, NetBaseBean s) {
                    LoadingUtil.hideLoading(mContext);
                    // The response body is not inspected; any successful call goes straight to the
                    // cart.
                    AppJumpUtil.jumpCartActivity(mContext);
                }

                @Override
                public void onError(ReqTag tag, ErrorBean errorBean) {
                    LoadingUtil.hideLoading(mContext);
                    ToastUtil.toast(errorBean.msg);
                }
            });
        }
    }

    /**
     * 删除订单
     */
    public void deleteOrder(final String id) {
        if (mContext != null) {
            // Cancel only dismisses the dialog; only the delete action sends a request.
            deleteOrderDialog = new MMHDialog.MessageDialogBuilder(mContext)
                    .setMessage(mContext.getString(R.string.alert_del_confirm))
                    .setMessageGravity(android.view.Gravity.CENTER)
                    .setMessageMaxLines(2)
                    .setMessageTextSize(16)
                    .addAction(mContext.getString(R.string.cancel), 2, new MMHDialogAction.ActionListener() {
                        @Override
                        public void onClick(MMHDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(mContext.getString(R.string.delete), 0, new MMHDialogAction.ActionListener() {
                        @Override
                        public void onClick(MMHDialog dialog, int index) {
                            //确认删除
                            LoadingUtil.showLoading(mContext);
                            RequestManager.get().async(MMHOrderApiServiceImpl.get().deleteOrder(id), new IResponseCallback<NetBaseBean>() {
                                @Override
                                public void onSuccess(ReqTag tag, NetBaseBean s) {
                                    // The listener runs before the event is posted, so the calling
                                    // screen updates before other subscribers refresh.
                                    LoadingUtil.hideLoading(mContext);
                                    if (mangerListener != null) {
                                        mangerListener.deleteOrderSuccess();
                                    }
                                    // AllOrderActivity handles type 3 by marking only its status
                                    // -1 page for refresh.
                                    EventBusManager.post(new OrderChangeEvent(3));

                                }

                                @Override
                                public void onError(ReqTag tag, ErrorBean errorBean) {
                                    LoadingUtil.hideLoading(mContext);
                                    ToastUtil.toast(errorBean.msg);
                                }
                            });
                            dialog.dismiss();

                        }
                    })
                    .create();
            deleteOrderDialog.show();
        }
    }

    /**
     * 确认收货
     */
    public void confirmReceive(final String id) {
        if (mContext != null) {
            // Same flow as deleteOrder, but it reports confirmReceiveSuccess and posts event type
            // 2.
            confirmReceiveDialog = new MMHDialog.MessageDialogBuilder(mContext)
                    .setTitle("确认收货?")
                    .setTitleBlod(true)
                    .setMessage("确认收货后，将无法进行退货退款。")
                    .setMessageGravity(android.view.Gravity.CENTER)
                    .setMessageMaxLines(2)
                    .setMessageTextSize(16)
                    .addAction("取消", 2, new MMHDialogAction.ActionListener() {
                        @Override
                        public void onClick(MMHDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction("确定", 0, new MMHDialogAction.ActionListener() {
                        @Override
                        public void onClick(MMHDialog dialog, int index) {
                            //确认收货
                            LoadingUtil.showLoading(mContext);
                            RequestManager.get().async(MMHOrderApiServiceImpl.get().confirmReceipt(id), new IResponseCallback<NetBaseBean>() {
                                @Override
                                public void onSuccess(ReqTag tag, NetBaseBean s) {
                                    LoadingUtil.hideLoading(mContext);
                                    if (mangerListener != null) {
                                        mangerListener.confirmReceiveSuccess();
                                    }
                                    // AllOrderActivity handles type 2 by marking its pages for
                                    // statuses -1, 4 and 3 for refresh.
                                    EventBusManager.post(new OrderChangeEvent(2));
                                }

                                @Override
                                public void onError(ReqTag tag, ErrorBean errorBean) {
                                    LoadingUtil.hideLoading(mContext);
                                    ToastUtil.toast(errorBean.msg);
                                }
                            });
                            dialog.dismiss();

                        }
                    })
                    .create();
            confirmReceiveDialog.show();
        }
    }

    /**
     * 点击物流消息或者查看物流
     */
    public void lookLogisticsClick(final OrderDataBean.DataBeanX.DataBean bean) {
        // Only the bean is null-checked here; the context is passed through as given.
        if (bean != null) {
            AppJumpUtil.jumpLogistics(mContext, bean.getOrderId());
        }
    }

    /**
     * 申请售后
     */
    public void applyRrfund(final OrderDataBean.DataBeanX.DataBean bean) {
        if (bean != null) {
            // Opens the refund flow keyed by the order id alone; the fixed 1 and the two nulls are
            // passed unchanged.
            AppJumpUtil.jump2Refund(mContext, 1, bean.getOrderId(), null, null);
        }
    }

    /**
     * 关闭正在显示的dialog
     */
    public void onDismissDialog() {
        // Checking isShowing first means calling this when no dialog is open, or has ever been
        // built, does nothing.
        if (deleteOrderDialog != null && deleteOrderDialog.isShowing()) {
            deleteOrderDialog.dismiss();
        }
        if (confirmReceiveDialog != null && confirmReceiveDialog.isShowing()) {
            confirmReceiveDialog.dismiss();
        }
    }

    /**
     * Both methods run only after a successful request, once loading is hidden and before the
     * OrderChangeEvent is posted.
     */
    public interface OrderMangerListener {
        void deleteOrderSuccess();

        void confirmReceiveSuccess();
    }
}
