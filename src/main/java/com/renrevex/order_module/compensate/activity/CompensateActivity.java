/*
 * A screen where a buyer fills in a refund, return or compensation request for one order item and
 * submits it. initView reads the request kind from the intent and builds the reason, count, price
 * and refund-method rows. initData asks the presenter for the refund data, and dataResponse then
 * creates the CompensateStateManager and applies the server's default reason. Choosing a reason
 * rebuilds the count and upload area through the manager, whose state reports totals back through
 * the listener methods; these write them into the shared request bean. onSubmitRefund checks that
 * bean, adds images and remarks, and passes it to the presenter.
 */
package com.renrevex.order_module.compensate.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.base.MMHBasePresenterActivity;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.utils.EventBusManager;
import com.renrevex.order_module.R;
import com.renrevex.order_module.after_sales.bean.RefundInitBean;
import com.renrevex.order_module.after_sales.bean.RefundOrderDetailsBean;
import com.renrevex.order_module.after_sales.bean.request.RefundInitRequestBean;
import com.renrevex.order_module.compensate.CompensatePresenter;
import com.renrevex.order_module.compensate.CompensateStateManager;
import com.renrevex.order_module.compensate.ICompensateView;
import com.renrevex.order_module.compensate.bean.SubmitRefundRequestBean;
import com.renrevex.order_module.compensate.config.state.CompensateState;
import com.renrevex.order_module.order.bean.OrderChangeEvent;
import com.renrevex.order_module.widget.AfterSalesBaseGoodsView;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.dialog.MMHBottomSheet;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHLangHelper;
import com.renrevex.uikit_library.util.MMHSpanHelper;
import com.renrevex.uikit_library.util.MMHStatusBarHelper;
import com.renrevex.uikit_library.widget.MMHSectionHeaderFooterView;
import com.renrevex.uikit_library.widget.MMHTopBarLayout;
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener;
import com.renrevex.uikit_library.widget.empty.TipViewManager;
import com.renrevex.uikit_library.widget.section.MMHGroupListView;
import com.renrevex.uikit_library.widget.section.MMHSectionItemView;

import java.util.ArrayList;

public class CompensateActivity extends MMHBasePresenterActivity<ICompensateView, CompensatePresenter>
        implements ICompensateView, CompensateState.CountAndPriceChangeListener {

    private CompensateStateManager mStateManager;
    private RefundInitBean.DataBean refundDataBean;
    private MMHBottomSheet mmhBottomSheet;
    //流程的Item
    private MMHGroupListView countContainer;
    private LinearLayout uppicsLayout;
    private AfterSalesBaseGoodsView afterSalesBaseGoodsView;
    private MMHSectionItemView reasonItem;
    private MMHSectionItemView priceItem;
    private TextView tvInstructions;
    private AppCompatEditText editInstructions;

    /**
     * These ids come from intent extras in initData and are reused for the first query, the retry
     * from the tip view and the submit.
     */
    private String orderId, orderSubItemId, orderAfterSaleId;//当前退款/赔付的商品详情
    /**
     * This label is chosen from compType and prefixes the texts for the reason, price,
     * instructions and price standard.
     */
    private String compensateItemKeyString = "";

    private TipViewManager tipViewManager;

    @Override
    protected void initView() {
        MMHStatusBarHelper.initLight(this);
        setContentView(R.layout.order_activity_compensate);

        if (getIntent() != null) {
            // A missing extra makes compType 1. The type is stored on the request bean here and
            // again at submit.
            compType = getIntent().getIntExtra("PARAMS_TYPE", 1);
            submitRefundRequestBean.setType(compType);
        }

        initRefundStandardUrl(compType);
        // The label is set before any row is created, since the row titles below are built from
        // it.
        compensateItemKeyString = getItemKeyStirng(compType);

        MMHTopBarLayout mmhTopBarLayout = (MMHTopBarLayout) findViewById(R.id.topbar);
        mmhTopBarLayout.setTitle(getTitle(compType));
        mmhTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        groupListView = (MMHGroupListView) findViewById(R.id.groupListView);
        groupListView.setSeparatorStyle(1);
        uppicsLayout = (LinearLayout) findViewById(R.id.uppicsLayout);
        afterSalesBaseGoodsView = (AfterSalesBaseGoodsView) findViewById(R.id.afterSalesBaseGoodsView);

        tvInstructions = (TextView) findViewById(R.id.tvInstructions);
        editInstructions = (AppCompatEditText) findViewById(R.id.editInstructions);
        tvInstructions.setText(compensateItemKeyString + "说明");
        // countContainer is built in code, not found in the layout; it is placed into the section
        // below, and the state manager later draws the count rows into it.
        countContainer = new MMHGroupListView(this);

        //原因
        reasonItem = groupListView.createItemView(compensateItemKeyString + "原因")
                .setAccessoryType(1)
                .setDetailText(" ")
                .setDetailTextColor(MMHColorConstant.getColorC6())
                .showRedPoint(0);
        //金额
        priceItem = groupListView.createItemView(compensateItemKeyString + "金额")
                .setAccessoryType(3)
                .setDetailText("\uffe50")
                .setDetailTextColor(MMHColorConstant.getColorC21())
                .showRedPoint(0);
        //金额说明
        if (1 != compType) {
            // Only types other than 1 get this price-standard text, matching the click handler
            // below, which opens REFUND_STRAND_URL for the same types.
            priceItem.addAccessoryCustomView(getRefundPriceStrandView());
        }
        //退款方式
        MMHSectionItemView paymentStyleView = groupListView.createItemView("退款方式")
                .setAccessoryType(0)
                .setDetailTextColor(MMHColorConstant.getColorC4())
                .setDetailText("原路退回付款账号")
                .showRedPoint(4);
        //组建MMHGroupListView
        MMHGroupListView
                .newSection(this)
                .addItemView(reasonItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReturnReasonDialog();
                    }
                })
                .addItemView(countContainer)
                .addItemView(new MMHSectionHeaderFooterView(this))
                .addItemView(priceItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (1 != compType) {
                            AppJumpUtil.jumpH5(CompensateActivity.this, REFUND_STRAND_URL);
                        }
                    }
                })
                .addItemView(new MMHSectionHeaderFooterView(this))
                .addItemView(paymentStyleView)
                .addTo(groupListView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("PARAMS_ORDERID");
            orderSubItemId = getIntent().getStringExtra("PARAMS_ORDER_SUBITEMID");
            orderAfterSaleId = getIntent().getStringExtra("PARAMS_AFTER_SALEID");
        }
        // The reply arrives in dataResponse, or in showNetEorrorView or serverExption if the
        // request fails.
        presenter.queryCompenData(new RefundInitRequestBean(orderId, orderSubItemId, orderAfterSaleId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A sheet still showing is dismissed along with the activity, and the field is cleared.
        if (mmhBottomSheet != null && mmhBottomSheet.isShowing()) {
            mmhBottomSheet.dismiss();
            mmhBottomSheet = null;
        }
    }

    /**
     * compType stays -1 only until initView reads the intent; while it is -1, onSubmitRefund
     * leaves the bean's type unchanged.
     */
    private int compType = -1;
    /**
     * A single request bean gathers the type, reason id, counts, price, images, remarks and ids
     * over the screen's lifetime, and onSubmitRefund sends it.
     */
    SubmitRefundRequestBean submitRefundRequestBean = new SubmitRefundRequestBean();

    private void initRefundStandardUrl(int compType) {
        // Types 1 and 3 share one page, and types 2 and 4 each get their own. Any other type keeps
        // the field's initial value.
        switch (compType) {
            case 1:
            case 3:
                REFUND_STRAND_URL = "http://service.example/h5/refund.html";
                break;
            case 2:
                REFUND_STRAND_URL = "http://service.example/h5/pay.html";
                break;
            case 4:
                REFUND_STRAND_URL = "http://service.example/h5/returns.html";
                break;
        }
    }

    private TextView getRefundPriceStrandView() {
        TextView textView = new TextView(this);
        textView.setTextSize(14);
        textView.setTextColor(MMHColorConstant.getColorC4());
        textView.setText(MMHSpanHelper.generateSideIconText(true
                , MMHDisplayHelper.dip2px(3)
                , compensateItemKeyString + "金额标准"
                , getResources().getDrawable(R.mipmap.ic_price_fefund_tips)
                , MMHDisplayHelper.dip2px(1)
        ));
        return textView;
    }


    /**
     * 选择退款类型和原因
     */
    private void showReturnReasonDialog() {
        // Nothing can be listed until dataResponse has stored data with a reason list, so taps
        // before then do nothing.
        if (refundDataBean == null || refundDataBean.getRealeRefundTypeList() == null) {
            return;
        }
        // The sheet is built once and reused afterwards. Its checked index is therefore set from
        // the reason shown when it is first built.
        if (mmhBottomSheet == null) {
            MMHBottomSheet.BottomListSheetBuilder bottomSheetBuilder = new MMHBottomSheet.BottomListSheetBuilder(CompensateActivity.this, true)
                    .setHeightPercent(0.75).setTitle(compensateItemKeyString + "原因");
            for (int i = 0; i < refundDataBean.getRealeRefundTypeList().size(); i++) {
                RefundInitBean.DataBean.RefundTypeListBean refundTypeListBean = refundDataBean.getRealeRefundTypeList().get(i);
                // Each item's tag is the reason id as a string, which the click handler turns back
                // into an int with Integer.parseInt.
                bottomSheetBuilder.addItem(refundTypeListBean.getName(), String.valueOf(refundTypeListBean.getId()));
                // Matching by name against the row's current text preselects the reason already
                // applied, for example the default one set by dataResponse.
                if (reasonItem != null && refundTypeListBean.getName() != null
                        && refundTypeListBean.getName().equals(reasonItem.getDetailText().toString())) {
                    bottomSheetBuilder.setCheckedIndex(i);
                }
            }
            mmhBottomSheet = bottomSheetBuilder.setOnSheetItemClickListener(new MMHBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(MMHBottomSheet dialog, View itemView, int position, String tag) {
                            int chooseTypeId = Integer.parseInt(tag);
                            changeAfterSaleType(chooseTypeId);
                            dialog.dismiss();
                        }
                    }).build();
        }
        mmhBottomSheet.show();
    }

    /**
     * 设置退款类型原因
     */
    private void changeAfterSaleType(int typeId) {
        // The reason is looked up by id; an id with no match leaves the bean, the row and the
        // state unchanged.
        RefundInitBean.DataBean.RefundTypeListBean refundTypeListBean = refundDataBean
                .getRefundTypeById(typeId);
        if (refundDataBean != null && refundTypeListBean != null) {
            submitRefundRequestBean.setAfterSaleTypeId(refundTypeListBean.getId());
            reasonItem.setDetailText(refundTypeListBean.getName());
            if (mStateManager != null) {
                // The state is rebuilt for the new reason id, which swaps the count rows and
                // upload area; the label is passed so the rows use the same wording.
                mStateManager.refreshView(refundTypeListBean.getId(), compensateItemKeyString);
            }
        }
    }


    @Override
    public void jump2RefundDetails(RefundOrderDetailsBean.DataBean dataBean) {
        // After a successful submit, this opens the details of the new after-sale, posts
        // OrderChangeEvent(1) and closes this screen.
        AppJumpUtil.jumpAfterSaleDetails(this, dataBean.getOrderAfterSaleId());
        EventBusManager.post(new OrderChangeEvent(1));
        finish();
    }

    @Override
    public void dataResponse(RefundInitBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // Any error tip left by an earlier failed load is hidden, because a successful retry from
        // that tip also ends here.
        getTipViewManager().hideTipView();
        // compType is written into the data before the manager is built, because the manager's
        // getCompensateType switch picks the state family from it.
        dataBean.setCompensateType(compType);
        refundDataBean = dataBean;
        // The manager is created only here, so mStateManager stays null until the first successful
        // load, and changeAfterSaleType skips the refresh before then.
        mStateManager = new CompensateStateManager(
                this,
                CompensateActivity.this,
                countContainer,
                uppicsLayout,
                refundDataBean
        );

        //商品信息
        afterSalesBaseGoodsView.initGoodsPic(refundDataBean);
        //退款原因
        changeAfterSaleType(refundDataBean.getAfterSaleTypeId());

        //设置说明
        editInstructions.setText(dataBean.getBuyerRemark());
    }

    @Override
    public void showNetEorrorView() {
        getTipViewManager().showTipView(1001);
    }

    @Override
    public void serverExption() {
        getTipViewManager().showTipView(1002);
    }

    private TipViewManager getTipViewManager() {
        // The tip view is created lazily, once. Tapping it re-sends the first query with the same
        // ids, unless the activity or presenter is gone.
        if (tipViewManager == null) {
            tipViewManager = new TipViewManager(this);
            tipViewManager.buildHsionBar();
            tipViewManager.setTopModel(30);
            tipViewManager.setOnTipViewClickListener(new OnTipViewClickListener() {
                @Override
                public void onClickListener(int type) {
                    if (CompensateActivity.this.activity == null || presenter == null) {
                        return;
                    }
                    presenter.queryCompenData(new RefundInitRequestBean(orderId, orderSubItemId, orderAfterSaleId));
                }
            });
        }
        return tipViewManager;
    }


    @Override
    public void onTotalPriceChange(double totalPrice) {
        // The state's total is shown on the price row and stored as the amount to submit;
        // onSubmitRefund rejects the request while it is not positive.
        priceItem.setDetailText(MMHLangHelper.getPriceFormat(totalPrice));
        submitRefundRequestBean.setAfterSalePrice(totalPrice);
    }

    @Override
    public void onCountChangeDetails(int slight, int moderate, int server) {
        // The three counts from the state are stored as they are in the bean's three count fields.
        submitRefundRequestBean.setSlightNum(slight);
        submitRefundRequestBean.setModerateNum(moderate);
        submitRefundRequestBean.setSevereNum(server);
    }

    @Override
    public void onTotalCountChange(int totalCount) {
        // The state's total count is stored as the bean's after-sale number.
        submitRefundRequestBean.setAfterSaleNum(totalCount);
    }

    @Override
    protected CompensatePresenter createPresenter() {
        return new CompensatePresenter(this, this);
    }


    /**
     * 提交退款
     */
    public void onSubmitRefund(View view) {

        // This is the first check: with the price still 0, as in the row's initial text,
        // submitting stops here with a toast.
        if (submitRefundRequestBean.getAfterSalePrice() <= 0d) {
            ToastUtil.toast("请输入退货数量");
            return;
        }

        ArrayList<SubmitRefundRequestBean.OrderAfterSaleImageListBean> ossUrlList = new ArrayList<>();

        // A null state means no reason has been applied yet.
        if (mStateManager.getState() == null) {
            ToastUtil.toast("请选择" + compensateItemKeyString + "原因");
            return;
        } else if (!mStateManager.getState().appendOssList(ossUrlList)) {
            return;
        }

        submitRefundRequestBean.setOrderAfterSaleImageList(ossUrlList);
        // An empty remark is not written, so the bean keeps whatever remark it last held.
        if (!TextUtils.isEmpty(editInstructions.getText().toString())) {
            submitRefundRequestBean.setBuyerRemark(editInstructions.getText().toString());
        }
        submitRefundRequestBean.setOrderId(orderId);
        submitRefundRequestBean.setOrderSubItemId(orderSubItemId);
        submitRefundRequestBean.setOrderAfterSaleId(orderAfterSaleId);
        // While compType is -1, the type set earlier is left as it is.
        if (compType != -1) {
            submitRefundRequestBean.setType(compType);
        }
        presenter.submitRefund(submitRefundRequestBean);
    }

    //流程的控件
    MMHGroupListView groupListView;

    /**
     * Types 1 and 3 share a label, and any type not listed gets that same label.
     */
    private String getItemKeyStirng(int compType) {
        switch (compType) {
            case 1:
            case 3:
                return "退款";
            case 4:
                return "退货";
            case 2:
                return "赔付";
        }
        return "退款";
    }

    /**
     * Titles follow the same grouping as the labels, with the same fallback.
     */
    private String getTitle(int compType) {
        switch (compType) {
            case 1:
            case 3:
                return "申请退款";
            case 4:
                return "申请退货退款";
            case 2:
                return "申请赔付";
        }
        return "申请退款";
    }

    /**
     * This is the page opened from the price row. initRefundStandardUrl overwrites it from
     * compType during initView.
     */
    private String REFUND_STRAND_URL = "http://service.example/h5/refund.html";


}
