/*
 * Shows one goods row of the order detail: OrderBaseGoodsView draws the goods, and a single action
 * button gets its label and click target from the order status and, for the wait-receive and
 * finished statuses, from the item's after-sale status. initData must run before clicks do
 * anything, because onClick returns early while orderItemListBean is null. Clicks on the row body
 * open the goods detail page, or show a toast when the goods are off the shelf. Setting the ignore
 * flag through the two-argument constructor turns off both kinds of click.
 */
package com.renrevex.order_module.orderdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.bean.goods.OrderItemListBean;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.order_module.R;
import com.renrevex.order_module.compensate.IAfterSaleStatus;
import com.renrevex.order_module.order.OrderManger;
import com.renrevex.order_module.order.config.IOrderStatu;
import com.renrevex.order_module.order.utils.ViewStyleUtil;
import com.renrevex.order_module.orderdetail.bean.OrderDetailBean;
import com.renrevex.order_module.widget.OrderBaseGoodsView;

import java.util.ArrayList;

/**
 * 订单详情商品样式
 */

public class OrderdetailGoodsItemView extends RelativeLayout implements IOrderStatu,IAfterSaleStatus,View.OnClickListener {
    private TextView btn;
    private OrderItemListBean orderItemListBean;
    private int orderStatus;
    private OrderDetailBean.DataBean orderDetailBean;
    private OrderBaseGoodsView mmhOrderBaseGoodsView;
    //为 true 时不响应点击
    private boolean ingoreTouchEvent = false;
    /**
     * Kept as a string because the refund and buy-again calls take the order id as text.
     */
    private String orderId;

    public OrderdetailGoodsItemView(Context context) {
        super(context);
        init();
    }

    public OrderdetailGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderdetailGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Constructor used by OrderDetailListView; the flag must be set before init, since clicks
     * check it.
     */
    public OrderdetailGoodsItemView(Context context,boolean ingoreTouchEvent) {
        super(context);
        this.ingoreTouchEvent = ingoreTouchEvent;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.order_detail_goods_itemview, this);
        mmhOrderBaseGoodsView = (OrderBaseGoodsView) findViewById(R.id.mmhOrderBaseGoodsView);
        btn = (TextView) findViewById(R.id.bt_01);
        // The button and the whole row share one listener; onClick tells them apart by view id.
        btn.setOnClickListener(this);
        setOnClickListener(this);
    }

    /**
     * 初始化对应的订单状态 商品列表
     *
     * @param showLine
     * @param orderStatus
     * @param data
     * @param orderItemListBean
     */
    public void initData(boolean showLine, int orderStatus, OrderDetailBean.DataBean data, OrderItemListBean orderItemListBean) {
        // If either argument is null nothing is stored, so the button keeps its layout state and
        // clicks stay ignored.
        if (data != null&&orderItemListBean!=null) {
            this.orderStatus = orderStatus;
            this.orderItemListBean = orderItemListBean;
            this.orderDetailBean = data;
            this.orderId = String.valueOf(data.getOrderId());
            if(mmhOrderBaseGoodsView!=null){
                mmhOrderBaseGoodsView.initGoodsPic(orderItemListBean);
            }
            switch (orderStatus) {
                case ORDER_TYPE_WAIT_PAY://待支付
                    btn.setVisibility(View.GONE);
                    break;
                case ORDER_TYPE_WAIT_DELIVER://待发货
                case ORDER_WAIT_AUDIT://待审核
                    if (showLine) {
                        btn.setVisibility(View.VISIBLE);
                        // The order-level after-sale flag takes priority, so a pending-audit order
                        // under after-sale still shows "售后中" instead of hiding the button.
                        if (data.isAfterSaleFlag()) {
                            btn.setText("售后中");
                        } else if (orderStatus == ORDER_WAIT_AUDIT) {//待审核不显示 申请退款
                            btn.setVisibility(View.GONE);
                        } else {
                            btn.setText("申请退款");
                        }
                        if(mmhOrderBaseGoodsView!=null){
                            // Gifts for these two statuses are drawn inside the last goods row,
                            // which is why the list view skips its separate gift rows here.
                            mmhOrderBaseGoodsView.setRichGiftView(data.getOrderGiftList());
                        }
                    } else {//不是最后一项则不显示按钮
                        btn.setVisibility(View.GONE);
                    }
                    break;
                case ORDER_TYPE_WAIT_RECEIVE://待收货，显示 申请售后
                    btn.setVisibility(View.VISIBLE);
                    //售后状态 1：可售后 2：售后中 3：售后完成
                    if (orderItemListBean.getAfterSaleStatus() == REFUND_NONE) {
                        btn.setText("申请售后");
                    } else if (orderItemListBean.getAfterSaleStatus() == REFUND_ING) {
                        btn.setText("售后中");
                    } else if (orderItemListBean.getAfterSaleStatus() == REFUND_FINISH) {
                        btn.setText("售后完成");
                    }
                    break;
                case ORDER_TYPE_FINISH://已完成，显示 再次购买
                    btn.setVisibility(View.VISIBLE);
                    //售后状态 1：可售后 2：售后中 3：售后完成
                    if (orderItemListBean.getAfterSaleStatus() == REFUND_NONE) {
                        btn.setText("再次购买");
                    } else if (orderItemListBean.getAfterSaleStatus() == REFUND_ING) {
                        btn.setText("售后中");
                    } else if (orderItemListBean.getAfterSaleStatus() == REFUND_FINISH) {
                        btn.setText("售后完成");
                    }
                    break;
                case ORDER_TYPE_REFUND://已退款，显示 退款详情
                    btn.setVisibility(View.VISIBLE);
                    btn.setText("退款详情");
                    break;
                default:
                    // Only the unset status hides the button; cancelled, timed-out and other
                    // statuses all offer buy again in button style 1.
                    if(orderStatus==ORDER_TYPE_IDEL){//未设置状态，不显示按钮
                        btn.setVisibility(View.GONE);
                    }else{
                        btn.setVisibility(View.VISIBLE);
                        ViewStyleUtil.itemButtonStyle(1,btn,getContext());
                        btn.setText("再次购买");
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Stops both button and row clicks when touch is ignored or before initData has stored an
        // item.
        if(ingoreTouchEvent||orderItemListBean==null)return;
        int id = view.getId();
        if(id==R.id.bt_01){
            switch (orderStatus) {
                case ORDER_TYPE_WAIT_PAY://待支付
                    break;
                case ORDER_TYPE_WAIT_DELIVER://待发货
                case ORDER_WAIT_AUDIT://待审核
                    //申请退款
                    if(orderDetailBean!=null){
                        // Follows the same flag as the label chosen in initData, so "售后中" leads to
                        // the after-sale details and otherwise to the refund page for the whole
                        // order.
                        if(orderDetailBean.isAfterSaleFlag()){
                            AppJumpUtil.jumpAfterSaleDetails(getContext(),orderItemListBean.getAfterSaleId());
                        }else {
                            AppJumpUtil.jump2Refund(getContext(), 1, orderId, null,null);
                        }
                    }
                    break;
                case ORDER_TYPE_WAIT_RECEIVE://待收货
                    //申请售后
                    //售后状态 1：可售后 2：售后中 3：售后完成
                    if (orderItemListBean.getAfterSaleStatus() == REFUND_NONE) {
                        // Anything other than REFUND_NONE, whether in progress or finished, opens
                        // the after-sale details in the branch below.
                        AppJumpUtil.jump2SelectRefund(getContext(),orderId,orderItemListBean.getOrderSubItemId()+"");
                    } else{
                        //售后中（查看售后详情）
                        AppJumpUtil.jumpAfterSaleDetails(getContext(),orderItemListBean.getAfterSaleId());
                    }
                    break;
                case ORDER_TYPE_FINISH://已完成
                    //再次购买
                    if (orderItemListBean.getAfterSaleStatus() == REFUND_NONE) {
                        buyAgain();
                    } else {
                        AppJumpUtil.jumpAfterSaleDetails(getContext(),orderItemListBean.getAfterSaleId());
                    }
                    break;
                case ORDER_TYPE_REFUND://已退款
                    //查看退款详情
                    AppJumpUtil.jumpAfterSaleDetails(getContext(),orderItemListBean.getAfterSaleId());
                    break;
                // Matches the buy-again label that initData gives to the remaining statuses.
                default:
                    //再次购买
                    buyAgain();
                    break;
            }
        }else{//点击item
            //商品已下架
            if(orderItemListBean.isDownFlag()){
                ToastUtil.toast("抱歉，该商品已下架");
            }else{
                AppJumpUtil.jumpGoodsDetail(getContext(),orderItemListBean.getItemId());
            }
        }
    }

    /**
     * Orders again only this row's sub-item and leaves the list null when no item is stored.
     */
    private void buyAgain(){
        ArrayList<String> itemIds = null;
        if(orderItemListBean!=null){
            itemIds = new ArrayList<>();
            itemIds.add(orderItemListBean.getOrderSubItemId());
        }
        new OrderManger(getContext()).buyAgain(orderId,itemIds);
    }
}
