/*
 * Shows one order's detail screen: a header, the goods list, receiver info, order-info rows with
 * trace images, price rows, and one or two action buttons whose labels and actions depend on the
 * order status. initData reads the order id and status from the intent, draws the header and
 * buttons for that status, then asks OrderDetailsPresenter to load the details.
 * orderDetailDataResponse redraws every part from the result, and error shows a retry tip view.
 * orderStatus is shared state: updateState sets it and onClick dispatches on it. Event-bus order
 * changes and OrderManger callbacks either reload the order or leave the page.
 */
package com.renrevex.order_module.orderdetail.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.aopkit_library.utils.AopApplicationContext;
import com.renrevex.base_library.utils.ClipboardUtil;
import com.renrevex.base_library.utils.DateUtil;
import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.utils.EventBusManager;
import com.renrevex.easemob_module.manager.EmChatInitManager;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.image_library.main.bean.SimpleImageOpConfiger;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.order_module.R;
import com.renrevex.order_module.order.OrderManger;
import com.renrevex.order_module.order.bean.OrderChangeEvent;
import com.renrevex.order_module.order.config.IButtonStyle;
import com.renrevex.order_module.order.config.IOrderStatu;
import com.renrevex.order_module.order.utils.ViewStyleUtil;
import com.renrevex.order_module.orderdetail.IOrderDetailView;
import com.renrevex.order_module.orderdetail.OrderDetailsPresenter;
import com.renrevex.order_module.orderdetail.bean.OrderDetailBean;
import com.renrevex.order_module.orderdetail.widget.OrderDetailHeadView;
import com.renrevex.order_module.orderdetail.widget.OrderDetailListView;
import com.renrevex.order_module.pay.activity.PayActivity;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHLangHelper;
import com.renrevex.uikit_library.util.MMHStatusBarHelper;
import com.renrevex.uikit_library.widget.MMHFloatLayout;
import com.renrevex.uikit_library.widget.MMHKeyValueView;
import com.renrevex.uikit_library.widget.MMHObservableScrollView;
import com.renrevex.uikit_library.widget.MMHTopBarLayout;
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener;
import com.renrevex.uikit_library.widget.empty.TipViewManager;
import com.renrevex.uikit_library.widget.section.MMHGroupListView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 详情
 */
public class OrderDetailActivity extends PayActivity implements IOrderDetailView, IOrderStatu,
        IButtonStyle, OrderDetailHeadView.OrderDetailStatusChange, OrderManger.OrderMangerListener, View.OnClickListener {
    /**
     * Stays null when the intent has no order number; initData then stops early, so presenter and
     * allOrderClickManager are never created.
     */
    String orderId;
    private TipViewManager tipViewManager;
    private TextView btnFirst;
    private TextView btnSecond;
    private OrderManger allOrderClickManager;
    OrderDetailsPresenter presenter;
    /**追溯图片的宽*/
    private static final int IMAGE_WIDTH = (MMHDisplayHelper.getScreenWidth() - MMHDisplayHelper.dip2px(114)) / 3;
    MMHObservableScrollView observableScrollView;
    private MMHTopBarLayout mmhTopBarLayout;
    /***
     * 头部的控件
     */
    private OrderDetailHeadView orderDetailHeadView;
    /**
     * Scroll distance over which the top-bar title and the header content change alpha.
     */
    private static final int dp50 = MMHDisplayHelper.dip2px(50);
    /**
     * Used as a negative top margin that lifts the trace-image layout when there is no trace
     * remark.
     */
    private static final int dp32 = MMHDisplayHelper.dip2px(32);
    /***
     * 价格信息和订单信息的布局
     */
    private MMHGroupListView groupPriceListView, groupOrderInfoListView;
    private OrderDetailListView goodsContent;
    private TextView tv_shop_name, tvCustomer;
    /***
     * 收货人信息
     */
    private TextView tvName, tvPhoneNumber, tvAddress;
    /**
     * 当前订单状态
     */
    int orderStatus = -100;
    /***
     * 订单编号,下单时间，买家留言，追溯信息
     */
    MMHGroupListView.Section orderItemSection;
    /**
     * 追溯图片
     */
    private MMHFloatLayout mmhFloatLayout;
    /**
     * Image options shared by every trace image load; set up once in initView.
     */
    private SimpleImageOpConfiger simpleImageOpConfiger;

    @Override
    protected void initView() {
        MMHStatusBarHelper.initDark(this);
        setContentView(R.layout.order_activity_detail);
        mmhTopBarLayout = findViewById(R.id.topbar);
        mmhTopBarLayout.setTitle("订单详情");
        // Sets the title alpha to the state the scroll listener would give at offset 0, so the bar
        // matches the unscrolled page before any scroll event.
        mmhTopBarLayout.computeAndSetTitleAlpha(0, 0, dp50);
        mmhTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        simpleImageOpConfiger = new SimpleImageOpConfiger();
        simpleImageOpConfiger.radius = 4;
        simpleImageOpConfiger.loadingPic = R.drawable.ic_error_pic;
        simpleImageOpConfiger.errorPic = R.drawable.ic_error_pic;
        // Registers so onStatusChange receives OrderChangeEvent; onDestroy unregisters it.
        EventBusManager.register(this);
        groupPriceListView = findViewById(R.id.groupPriceListView);
        groupPriceListView.setSeparatorStyle(1);
        groupOrderInfoListView = findViewById(R.id.groupOrderInfoListView);
        groupOrderInfoListView.setSeparatorStyle(1);
        goodsContent = findViewById(R.id.goodsContent);
        tv_shop_name = findViewById(R.id.tv_shop_name);
        btnFirst = findViewById(R.id.btnFirst);
        btnSecond = findViewById(R.id.btnSecond);
        tvCustomer = findViewById(R.id.tvCustomer);
        orderDetailHeadView = findViewById(R.id.orderDetailHeadView);
        tvName = findViewById(R.id.tvName);
        tvPhoneNumber = findViewById(R.id.tvPhoneNumber);
        tvAddress = findViewById(R.id.tvAddress);
        mmhFloatLayout = findViewById(R.id.mmhFloatLayout);
        mmhFloatLayout.setMaxNumber(9);

        // Both buttons and the customer-service text share this activity's onClick, which tells
        // them apart by view id.
        btnFirst.setOnClickListener(this);
        btnSecond.setOnClickListener(this);
        tvCustomer.setOnClickListener(this);

        orderDetailHeadView.seStateChangeListener(this);

        observableScrollView = findViewById(R.id.observableScrollView);
        observableScrollView.addOnScrollChangedListener(new MMHObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(MMHObservableScrollView observableScrollView, int x, int y, int oldX, int oldY) {
                // Both alphas follow the same vertical offset over a 0..dp50 span, with start and
                // end swapped for the header, so the two change in opposite directions.
                mmhTopBarLayout.computeAndSetTitleAlpha(y, 0, dp50);
                orderDetailHeadView.computeAndSetContentAlpha(y, dp50, 0);
            }
        });
    }

    @Override
    protected void initData(Bundle extras) {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("PARAMS_ORDER_NO");
            // Used only to draw an early state; the server's status replaces it once details
            // arrive.
            orderStatus = getIntent().getIntExtra("PARAMS_ORDER_STATUS", ORDER_TYPE_IDEL);
        }
        // Without an order id nothing is requested; the retry listener and onStatusChange check
        // for the null presenter this leaves.
        if (orderId == null) return;
        // Null data draws the header and buttons from the intent status alone while the request is
        // in flight.
        updateState(null, orderStatus);
        presenter = new OrderDetailsPresenter(this, this);
        presenter.queryOrderDetail(orderId);
        // This activity is passed as the manager's listener, so delete and confirm-receive results
        // come back here.
        allOrderClickManager = new OrderManger(this, this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView; without it the event bus would keep delivering
        // to a destroyed page.
        EventBusManager.unregister(this);
    }

    /**
     * 加载的view
     */
    private TipViewManager getTipViewManager() {
        // Built on first use and then reused, both to show errors and to hide the tip on success.
        if (tipViewManager == null) {
            tipViewManager = new TipViewManager(this);
            tipViewManager.buildHsionBar();
            tipViewManager.setTopModel(30);
            tipViewManager.setOnTipViewClickListener(new OnTipViewClickListener() {
                @Override
                public void onClickListener(int type) {
                    // Retries only while the page still has an order id and a presenter.
                    if (activity == null || orderId == null || presenter == null) return;
                    presenter.queryOrderDetail(orderId);
                }
            });
        }
        return tipViewManager;
    }

    /***
     * 修改状态
     */
    private void updateState(OrderDetailBean.DataBean dataBean, int status) {
        // Set before redrawing so that onClick dispatches on the same status the buttons show.
        orderStatus = status;
        orderDetailHeadView.setStatus(dataBean, status);
        updateBottomView(status);
    }

    /***
     * 创建价格信息
     */
    private void updatePriceGroupListView(OrderDetailBean.DataBean dataBean) {
        // Removes the previous price section so a reload does not stack a second copy; in this
        // class, section 0 is the only section ever added here.
        if (groupPriceListView.getSection(0) != null) {
            groupPriceListView.getSection(0).removeFrom(groupPriceListView);
        }
        MMHGroupListView.Section section = MMHGroupListView
                .newSection(this)
                .setFirstItemTopPadding(MMHDisplayHelper.dip2px(10))
                .setLastItemBottomPadding(MMHDisplayHelper.dip2px(10));
        // Six slots, where the coupon (i=3) and promotion (i=4) rows are skipped by continue when
        // their amount is 0. For example, an order with no discounts shows four rows: quantity,
        // goods amount, freight and the paid total. A row view is still built for a skipped slot
        // and then dropped.
        for (int i = 0; i < 6; i++) {
            MMHKeyValueView itemView = getOrderInfoGroupListItemView();
            itemView.setValueRight(true);
            if (i == 0) {
                itemView.setKeyText("商品数量");
                itemView.setValueText("x" + dataBean.getBuyNum());
            } else if (i == 1) {
                itemView.setKeyText("商品金额");
                itemView.setValueText(MMHLangHelper.getPriceFormat(dataBean.getTotalPrice()));
            } else if (i == 2) {
                itemView.setKeyText("运费");
                itemView.setValueText(MMHLangHelper.getPriceFormat(dataBean.getFreightPrice()));
            } else if (i == 3 && dataBean.getCounponPrice() != 0) {
                itemView.setKeyText("优惠券");
                itemView.setValueText("-" + MMHLangHelper.getPriceFormat(dataBean.getCounponPrice()));
            } else if (i == 4 && dataBean.getPromotionPrice() != 0) {
                itemView.setKeyText("满减优惠");
                itemView.setValueText("-" + MMHLangHelper.getPriceFormat(dataBean.getPromotionPrice()));
            } else if (i == 5) {
                // The total row has an empty key; its label is carried inside the value text built
                // by appendLeftText.
                itemView.setKeyText("");
                itemView.setValueTextColor(MMHColorConstant.getColorC28());
                itemView.setValueText(MMHLangHelper.appendLeftText(MMHLangHelper.getPriceFormat(dataBean.getShouldPrice()), "实付：", MMHColorConstant.getColorC6()));
            } else continue;
            section.addItemView(itemView);
        }
        section.addTo(groupPriceListView);
    }

    /***
     * 创建订单信息
     */
    private void updateOrderInfoGroupListView(final OrderDetailBean.DataBean orderDetailBean) {
        // The section is kept in a field so that a reload can remove the old one before adding the
        // new one.
        if (orderItemSection != null) {
            orderItemSection.removeFrom(groupOrderInfoListView);
        }
        orderItemSection = MMHGroupListView
                .newSection(this)
                .setFirstItemTopPadding(MMHDisplayHelper.dip2px(10))
                .setLastItemBottomPadding(MMHDisplayHelper.dip2px(10));
        MMHKeyValueView itemView = getOrderInfoGroupListItemView();
        itemView.setKeyText("订单编号：");
        itemView.setValueText(orderDetailBean.getOrderNo());
        itemView.setRightIconVisibility(View.VISIBLE);
        // The right icon copies the order number to the clipboard.
        itemView.setOnRightIconClickListener(new MMHKeyValueView.OnRightIconClickListener() {
            @Override
            public void onRightClick() {
                if (orderDetailBean != null) {
                    ClipboardUtil.setContent(orderDetailBean.getOrderNo(), "复制成功");
                }
            }
        });

        MMHKeyValueView itemView1 = getOrderInfoGroupListItemView();
        itemView1.setKeyText("下单时间：");
        itemView1.setValueText(DateUtil.getTimeByMilliseconds(Long.valueOf(orderDetailBean.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
        MMHKeyValueView itemView2 = getOrderInfoGroupListItemView();
        itemView2.setKeyText("买家留言：");
        itemView2.setValueText(orderDetailBean.getBuyerRemark());
        MMHKeyValueView itemView3 = getOrderInfoGroupListItemView();
        itemView3.setKeyText("追溯信息：");
        // With a remark, the image layout sits with no top margin; without one, it is lifted by
        // dp32, the same 32dp passed to each row built by getOrderInfoGroupListItemView.
        if (!TextUtils.isEmpty(orderDetailBean.getBackPictureRemark())) {
            itemView3.setValueText(orderDetailBean.getBackPictureRemark());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mmhFloatLayout.getLayoutParams();
            layoutParams.topMargin = 0;
        } else {
            itemView3.setValueText("");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mmhFloatLayout.getLayoutParams();
            layoutParams.topMargin = -dp32;
        }
        orderItemSection.addItemView(itemView);
        orderItemSection.addItemView(itemView1);
        orderItemSection.addItemView(itemView2);
        orderItemSection.addItemView(itemView3);

        // The images are rebuilt from scratch on each response; removeAllViews drops those from an
        // earlier load.
        if (orderDetailBean.getBackPictureUrls() != null && orderDetailBean.getBackPictureUrls().size() > 0) {
            mmhFloatLayout.setVisibility(View.VISIBLE);
            mmhFloatLayout.removeAllViews();
            for (int i = 0; i < orderDetailBean.getBackPictureUrls().size(); i++) {
                String imageuri = orderDetailBean.getBackPictureUrls().get(i);
                ImageView imageView = new ImageView(AopApplicationContext.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each image is an IMAGE_WIDTH square: the screen width minus 114dp, split into
                // three. For example, a 1080px screen at 3x density gives (1080 − 342) / 3 =
                // 246px.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(IMAGE_WIDTH, IMAGE_WIDTH));
                ImageCacheManager.showImage(OrderDetailActivity.this, imageuri, IMAGE_WIDTH, IMAGE_WIDTH,
                        imageView, simpleImageOpConfiger);
                // The loop index is copied into a final local because the anonymous listener
                // cannot capture i. Tapping an image opens a pager over the whole URL list,
                // starting at that image.
                final int finalN = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppJumpUtil.jumpPager(OrderDetailActivity.this, orderDetailBean.getBackPictureUrls(), finalN);
                    }
                });
                mmhFloatLayout.addView(imageView);
            }
        } else {
            mmhFloatLayout.setVisibility(View.GONE);
        }
        orderItemSection.addTo(groupOrderInfoListView);
    }


    /**
     * Builds one order-info or price row with 14-size key and value text, the standard key and
     * value colours, vertical centring and 12dp side padding; the constructor gets 32dp.
     */
    private MMHKeyValueView getOrderInfoGroupListItemView() {
        MMHKeyValueView itemView = new MMHKeyValueView(this, MMHDisplayHelper.dip2px(32));
        itemView.setKeyTextSize(14);
        itemView.setValueTextSize(14);
        itemView.setKeyTextColor(MMHColorConstant.getColorC4());
        itemView.setValueTextColor(MMHColorConstant.getColorC6());
        itemView.setGravity(Gravity.CENTER_VERTICAL);
        itemView.setPadding(MMHDisplayHelper.dip2px(12), 0, MMHDisplayHelper.dip2px(12), 0);
        return itemView;
    }

    /***
     * 更新底部按钮
     */
    private void updateBottomView(int status) {
        // Maps a status to button labels and styles. onClick dispatches on orderStatus rather than
        // on the labels, so its cases must stay in step with these.
        switch (status) {
            case ORDER_TYPE_WAIT_PAY://等待付款
                btnFirst.setVisibility(View.GONE);
                btnSecond.setVisibility(View.VISIBLE);
                btnSecond.setText("立即支付");
                ViewStyleUtil.itemButtonStyle(BTN_ALL_RED, btnSecond, this);
                break;
            case ORDER_TYPE_WAIT_DELIVER: //等待发货
            // Awaiting audit gets the same reminder button as awaiting delivery.
            case ORDER_WAIT_AUDIT:
                btnFirst.setVisibility(View.GONE);
                btnSecond.setVisibility(View.VISIBLE);
                btnSecond.setText("提醒发货");
                ViewStyleUtil.itemButtonStyle(BTN_GRAY, btnSecond, this);
                break;
            // The only status that shows both buttons: btnFirst shows logistics and btnSecond
            // confirms receipt.
            case ORDER_TYPE_WAIT_RECEIVE: //等待收货
                btnFirst.setVisibility(View.VISIBLE);
                btnSecond.setVisibility(View.VISIBLE);
                btnFirst.setText("查看物流");
                ViewStyleUtil.itemButtonStyle(BTN_GRAY, btnFirst, this);
                btnSecond.setText("确认收货");
                ViewStyleUtil.itemButtonStyle(BTN_RED, btnSecond, this);
                break;
            case ORDER_TYPE_FINISH: //已完成
                btnFirst.setVisibility(View.GONE);
                btnSecond.setVisibility(View.VISIBLE);
                btnSecond.setText("查看物流");
                ViewStyleUtil.itemButtonStyle(BTN_GRAY, btnSecond, this);
                break;
            // Any status without a case gets a single delete button, which matches onClick's
            // default branch.
            default:
                btnFirst.setVisibility(View.GONE);
                btnSecond.setVisibility(View.VISIBLE);
                btnSecond.setText("删除订单");
                ViewStyleUtil.itemButtonStyle(BTN_GRAY, btnSecond, this);

                break;
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvCustomer) {
            EmChatInitManager.getInstance().startServerView(this, true);
        } else if (view.getId() == R.id.btnFirst || view.getId() == R.id.btnSecond) {
            // Both buttons run the same action for a given status, except ORDER_TYPE_WAIT_RECEIVE,
            // where the view id picks logistics or confirm receipt.
            switch (orderStatus) {
                case ORDER_TYPE_WAIT_PAY://等待付款
                    // Payment goes through the parent activity; its outcome comes back through the
                    // onPay callbacks below.
                    startPayFromOrder(orderId);
                    break;
                case ORDER_WAIT_AUDIT:
                case ORDER_TYPE_WAIT_DELIVER: //等待发货
                    // The reminder only shows a toast; this branch sends no request.
                    ToastUtil.toast("已提醒发货");
                    break;
                case ORDER_TYPE_WAIT_RECEIVE: //等待收货
                    if (view.getId() == R.id.btnFirst)
                        AppJumpUtil.jumpLogistics(this, orderId);
                    else
                        allOrderClickManager.confirmReceive(orderId);
                    break;
                case ORDER_TYPE_FINISH: //已完成
                    AppJumpUtil.jumpLogistics(this, orderId);
                    break;
                default:
                    // On success the manager calls deleteOrderSuccess, which leaves this page.
                    allOrderClickManager.deleteOrder(orderId);
                    break;
            }
        }
    }

    /***
     * 更新用户信息
     */
    private void updateUserInfo(OrderDetailBean.DataBean dataBean) {
        // Each receiver field is written only if its view was found.
        if (tvName != null)
            tvName.setText(dataBean.getReceiverName());
        if (tvPhoneNumber != null)
            tvPhoneNumber.setText(dataBean.getReceiverPhoneNumber());
        if (tvAddress != null)
            tvAddress.setText(dataBean.getReceiverAddress());
    }

    /***
     * 结果返回
     */
    @Override
    public void orderDetailDataResponse(OrderDetailBean.DataBean dataBean) {
        // Clears any earlier error tip, building the tip manager first if it was never needed.
        getTipViewManager().hideTipView();
        tv_shop_name.setVisibility(View.VISIBLE);
        tv_shop_name.setText(dataBean.getSupplierNumber());
        // The server's status replaces the intent status, so the header, buttons and click
        // dispatch all follow the loaded data.
        updateState(dataBean, dataBean.getStatus());
        goodsContent.updateView(dataBean);
        updateOrderInfoGroupListView(dataBean);
        updatePriceGroupListView(dataBean);
        updateUserInfo(dataBean);
    }

    /***
     * 请求失败
     */
    @Override
    public void error(ErrorBean errorBean) {
        // Code -1 comes from the presenter when a success carried no data; it gets a different tip
        // type from request failures.
        if (errorBean.code == -1) {
            getTipViewManager().showTipView(1002);
        } else {
            getTipViewManager().showTipView(1001);
        }
    }

    @Override
    protected void onPaySuccess(boolean isSuccess) {
        // The success flag from the payment flow is passed through unchanged to the pay-result
        // page.
        AppJumpUtil.jumpPaySuccess(this, isSuccess);
    }

    @Override
    protected void onPayFail() {
        ToastUtil.toast("支付失败");
    }

    @Override
    protected void onPayCancel() {
        ToastUtil.toast("取消支付");
    }

    @Override
    protected void onPayInvalid() {
        ToastUtil.toast("订单失效");
    }

    /***
     * 重新load页面
     */
    @Override
    public void refreshPage() {
        // Re-sends the detail query for the current order id.
        presenter.queryOrderDetail(orderId);
    }

    /***
     * 删除订单成功
     */
    @Override
    public void deleteOrderSuccess() {
        // After a delete, opens the main router page with "all" and 4.
        AppJumpUtil.jumpMainRouterPage(AopApplicationContext.getContext(), "all", 4);
    }

    /***
     * 收货成功
     */
    @Override
    public void confirmReceiveSuccess() {
        // After receipt is confirmed, opens the same main router page with "finish" and 4.
        AppJumpUtil.jumpMainRouterPage(AopApplicationContext.getContext(), "finish", 4);
    }


    @Subscribe
    public void onStatusChange(OrderChangeEvent event) {
        // Only event types 0 and 1 reload the details; other types are ignored.
        int type = event.getType();
        if (type == 0 ||
                type == 1) {
            // Guarded because initData returns before creating the presenter when there is no
            // order id.
            if (presenter != null && orderId != null) presenter.queryOrderDetail(orderId);
        }
    }


}
