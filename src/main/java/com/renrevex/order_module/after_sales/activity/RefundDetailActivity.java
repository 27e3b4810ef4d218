/*
 * Shows one after-sales record, loaded by the id passed in the intent extra. initData asks the
 * presenter for the record, and dataResponse receives it. From the record's type, dataResponse
 * chooses the top-bar title and the keyword used in the labels, then rebuilds the refund-account
 * section, the info section, the header view and the goods view in that order. The keyword field
 * is state shared by these steps, so it is set before the info rows and header are built.
 * Cancelling from the header goes through the presenter, and success posts an OrderChangeEvent of
 * type 0 and closes the screen. While registered on the EventBus, the activity reloads on events
 * of type 0, 1 or 4, and error tips retry the same query when clicked.
 */
package com.renrevex.order_module.after_sales.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.renrevex.base_library.utils.DateUtil;
import com.renrevex.base_module.base.MMHBasePresenterActivity;
import com.renrevex.base_module.utils.EventBusManager;
import com.renrevex.easemob_module.manager.EmChatInitManager;
import com.renrevex.order_module.R;
import com.renrevex.order_module.after_sales.RefundOrderDetailsPresenter;
import com.renrevex.order_module.after_sales.RefundOrderDetailsView;
import com.renrevex.order_module.after_sales.bean.RefundOrderDetailsBean;
import com.renrevex.order_module.after_sales.widget.RefundDetailHeadView;
import com.renrevex.order_module.order.bean.OrderChangeEvent;
import com.renrevex.order_module.widget.RefundOrderGoodsItemView;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHLangHelper;
import com.renrevex.uikit_library.util.MMHStatusBarHelper;
import com.renrevex.uikit_library.util.MMHViewHelper;
import com.renrevex.uikit_library.widget.MMHKeyValueView;
import com.renrevex.uikit_library.widget.MMHTopBarLayout;
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener;
import com.renrevex.uikit_library.widget.empty.TipViewManager;
import com.renrevex.uikit_library.widget.section.MMHGroupListView;

import org.greenrobot.eventbus.Subscribe;

public class RefundDetailActivity extends MMHBasePresenterActivity<RefundOrderDetailsView, RefundOrderDetailsPresenter> implements RefundOrderDetailsView, RefundDetailHeadView.RefudnOrderDetailsHeadChangeListener {
    MMHGroupListView groupListView;
    MMHTopBarLayout mmhTopBarLayout;
    RefundDetailHeadView refundDetailHeadView;
    RefundOrderGoodsItemView refundOrderGoodsItemView;
    MMHGroupListView refundAccountView;

    private String refundOrderId;
    /**
     * Label word used until dataResponse sets it from the record type. It prefixes most info-row
     * labels and is passed to the header view, so a type outside the switch keeps this default.
     */
    private String keyWord = "售后";
    private TipViewManager tipViewManager;


    @Override
    protected void initView() {
        MMHStatusBarHelper.initLight(this);
        setContentView(R.layout.order_activity_refund_detail);
        mmhTopBarLayout = findViewById(R.id.topbar);
        mmhTopBarLayout.setTitle("售后详情");
        mmhTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mmhTopBarLayout.addRightImageButton(R.mipmap.ic_customer, MMHViewHelper.generateViewId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmChatInitManager.getInstance().startServerView(RefundDetailActivity.this,true);
            }
        });
        // Registered here and unregistered in onDestroy, so onStatusChange only receives
        // OrderChangeEvent posts while the activity exists.
        EventBusManager.register(this);
        refundDetailHeadView = (RefundDetailHeadView) findViewById(R.id.refundDetailHeadView);
        refundOrderGoodsItemView = (RefundOrderGoodsItemView) findViewById(R.id.refundOrderGoodsItemView);
        groupListView = (MMHGroupListView) findViewById(R.id.groupListView);
        groupListView.setSeparatorStyle(1);
        refundAccountView = (MMHGroupListView) findViewById(R.id.refundAccountView);
        refundAccountView.setSeparatorStyle(1);
        // The header reports cancel and refresh actions back through onCancelRefundOrder and
        // onRefreshPage below.
        refundDetailHeadView.setRefudnOrderDetailsHeadChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // The id is kept in a field because onRefreshPage, the tip-view click and
            // onStatusChange reload with it later. A missing extra shows the same tip code that
            // serverExption uses, and no query is made.
            refundOrderId = getIntent().getStringExtra("PARAMS_REFUND_ORDER_ID");
            if (refundOrderId != null) {
                presenter.queryRefundOrderDetail(refundOrderId);
            } else {
                getTipViewManager().showTipView(1002);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * 功能：初始化退款账号View <br>
     */
    private void updateRefundAccountView(RefundOrderDetailsBean.DataBean dataBean) {
        // The account block appears only for payment type 3. Any other type, or a null bean, hides
        // it and builds nothing.
        if (dataBean == null || dataBean.getPaymentType() != 3) {
            refundAccountView.setVisibility(View.GONE);
            return;
        }
        refundAccountView.setVisibility(View.VISIBLE);
        // The old section is removed first, so a reload replaces the rows instead of stacking a
        // second copy under the first.
        if (refundAccountView.getSection(0) != null) {
            refundAccountView.getSection(0).removeFrom(refundAccountView);
        }
        MMHGroupListView.Section refundAccountSection = MMHGroupListView.newSection(this)
                .setFirstItemTopPadding(MMHDisplayHelper.dip2px(6))
                .setLastItemBottomPadding(MMHDisplayHelper.dip2px(6))
                .setShowDefaultFooter(false);

        // Four fixed rows: a bold heading row with no value, then bank name, card number passed
        // through formatBankNo, and bank type name.
        for (int index = 0; index < 4; index++) {
            MMHKeyValueView itemView = getMMHKeyValueView();
            if (index == 0) {
                itemView.setKeyText("退回账号");
                itemView.setKeyBlod(true);
                itemView.setKeyTextColor(MMHColorConstant.getColorC6());
            } else if (index == 1) {
                itemView.setKeyText("银行账户：");
                itemView.setValueText(dataBean.getBankName());
            } else if (index == 2) {
                itemView.setKeyText("银行卡号：");
                itemView.setValueText(MMHLangHelper.formatBankNo(dataBean.getBankNo()));
            } else if (index == 3) {
                itemView.setKeyText("开户银行：");
                itemView.setValueText(dataBean.getBankTypeName());
            }
            refundAccountSection.addItemView(itemView);
        }
        refundAccountSection.addTo(refundAccountView);
    }

    /**
     * 功能：初始化退款信息列表 <br>
     */
    private void updateRefundInfoGroupListView(RefundOrderDetailsBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // As in the account view, the previous section is dropped so repeated responses do not
        // duplicate the rows.
        if (groupListView.getSection(0) != null) {
            groupListView.getSection(0).removeFrom(groupListView);
        }
        MMHGroupListView.Section section = MMHGroupListView.newSection(this)
                .setFirstItemTopPadding(MMHDisplayHelper.dip2px(6))
                .setLastItemBottomPadding(MMHDisplayHelper.dip2px(6))
                .setShowDefaultFooter(false);

        // Seven rows in fixed order. Every row except the apply-time row takes keyWord as its
        // label prefix, so type 2 labels row 0 as "赔付原因：" while row 5 stays "申请时间：".
        for (int index = 0; index < 7; index++) {
            MMHKeyValueView itemView = getMMHKeyValueView();
            if (index == 0) {
                itemView.setKeyText(keyWord + "原因：");
                itemView.setValueText(dataBean.getAfterSaleTypeName() + "");
            } else if (index == 1) {
                itemView.setKeyText(keyWord + "数量：");
                itemView.setValueText(dataBean.getAfterSaleNum() + "");
            } else if (index == 2) {
                itemView.setKeyText(keyWord + "金额：");
                itemView.setValueTextColor(MMHColorConstant.getColorC21());
                // The amount row overrides the default value colour with C21 and formats the price
                // with getPriceFormat.
                itemView.setValueText("" + MMHLangHelper.getPriceFormat(dataBean.getAfterSalePrice()));
            } else if (index == 3) {
                itemView.setKeyText(keyWord + "方式：");
                itemView.setValueText("原路退回账号");
            } else if (index == 4) {
                itemView.setKeyText(keyWord + "说明：");
                String buyerRemark = dataBean.getBuyerRemark();
                // A null or empty remark is shown as "无", so the row is never blank.
                if(TextUtils.isEmpty(buyerRemark)){
                    buyerRemark = "无";
                }
                itemView.setValueText(buyerRemark);
            } else if (index == 5) {
                itemView.setKeyText("申请时间：");
                // createTime is converted with Long.valueOf and formatted as a millisecond
                // timestamp in the given pattern.
                itemView.setValueText(DateUtil.getTimeByMilliseconds(Long.valueOf(dataBean.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
            } else if (index == 6) {
                itemView.setKeyText(keyWord + "编号：");
                itemView.setValueText(dataBean.getAfterSaleNo());
            }
            section.addItemView(itemView);
        }
        section.addTo(groupListView);
    }

    /**
     * Builds one row with the shared look: 32dp high, 14 text size, key colour C4 and value colour
     * C6, top gravity and 12dp horizontal padding. Callers override colours per row afterwards.
     */
    private MMHKeyValueView getMMHKeyValueView() {
        MMHKeyValueView itemView = new MMHKeyValueView(RefundDetailActivity.this, MMHDisplayHelper.dip2px(32));
        itemView.setKeyTextSize(14);
        itemView.setValueTextSize(14);
        itemView.setKeyTextColor(MMHColorConstant.getColorC4());
        itemView.setValueTextColor(MMHColorConstant.getColorC6());
        itemView.setGravity(Gravity.TOP);
        itemView.setPadding(MMHDisplayHelper.dip2px(12), 0, MMHDisplayHelper.dip2px(12), 0);
        return itemView;
    }

    /**
     * 功能：数据改变监听 <br>
     */
    @Override
    public void dataResponse(RefundOrderDetailsBean.DataBean dataBean) {
        // Types 1 and 3 give the refund title, 4 the return-and-refund title (both with keyword
        // "退款"), and 2, 7 and 8 the compensation title with "赔付". Any other type leaves the title
        // and keyword as they were.
        switch (dataBean.getType()){
            case 1:
                mmhTopBarLayout.setTitle("退款详情");
                keyWord = "退款";
                break;
            case 2:
                mmhTopBarLayout.setTitle("赔付详情");
                keyWord = "赔付";
                break;
            case 3:
                mmhTopBarLayout.setTitle("退款详情");
                keyWord = "退款";
                break;
            case 4:
                mmhTopBarLayout.setTitle("退货退款详情");
                keyWord = "退款";
                break;
            case 7:
            case 8:
                //补偿详情
                mmhTopBarLayout.setTitle("赔付详情");
                keyWord = "赔付";
                break;
        }
        // Any error tip left from an earlier failed load is hidden before the views are refilled.
        getTipViewManager().hideTipView();
        updateRefundAccountView(dataBean);
        updateRefundInfoGroupListView(dataBean);
        // The header is filled after the switch, so it receives the keyword chosen for this
        // record.
        refundDetailHeadView.initView(dataBean,keyWord);
        refundOrderGoodsItemView.initBaseData(dataBean);
    }

    @Override
    public void showNetEorrorView() {
        getTipViewManager().showTipView(1001);
    }

    @Override
    public void serverExption() {
        getTipViewManager().showTipView(1002);
    }

    @Override
    public void cancelRefundOrderSuccess() {
        // The type-0 event tells other subscribers the order changed before this screen closes.
        EventBusManager.post(new OrderChangeEvent(0));
        finish();
    }

    /**
     * 功能：退款订单详情头部部分操作监听 <br>
     */
    @Override
    public void onCancelRefundOrder(String refundOrderId) {
        presenter.cancelRefundOrder(refundOrderId);
    }

    @Override
    public void onRefreshPage() {
        presenter.queryRefundOrderDetail(refundOrderId);
    }

    /**
     * Created lazily on first use and then reused. Whatever tip type is clicked, the listener
     * retries the detail query with the stored refundOrderId, and skips it if the activity or
     * presenter is gone.
     */
    private TipViewManager getTipViewManager() {
        if (tipViewManager == null) {
            tipViewManager = new TipViewManager(this);
            tipViewManager.buildHsionBar();
            tipViewManager.setTopModel(30);
            tipViewManager.setOnTipViewClickListener(new OnTipViewClickListener() {
                @Override
                public void onClickListener(int type) {
                    if(activity == null || presenter == null)return;
                    presenter.queryRefundOrderDetail(refundOrderId);
                }

            });
        }
        return tipViewManager;
    }

    @Override
    protected RefundOrderDetailsPresenter createPresenter() {
        return new RefundOrderDetailsPresenter(this, this);
    }

    @Subscribe
    public void onStatusChange(OrderChangeEvent event) {
        int type = event.getType();
        // Only event types 0, 1 and 4 cause a reload, and only when the presenter exists and an id
        // was received.
        if (type == 0
                || type == 1
                || type == 4) {
            if (presenter != null && refundOrderId != null) {
                presenter.queryRefundOrderDetail(refundOrderId);
            }
        }
    }
}
