/*
 * Lets the user pick a courier company and enter a tracking number for an after-sale return, then
 * submit them. initView builds the two-row form and the submit check. initData reads the
 * after-sale id and any prefilled courier code, number and name from the intent, then asks the
 * presenter for the company list. Picking a company in the bottom sheet stores its value as the
 * courier code and shows its name. A successful submit posts an OrderChangeEvent and closes;
 * failed list loads show a tip view whose tap retries the query.
 */
package com.renrevex.order_module.logistics.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.base.MMHBasePresenterActivity;
import com.renrevex.base_module.utils.EventBusManager;
import com.renrevex.order_module.R;
import com.renrevex.order_module.logistics.FillLogisticPresenter;
import com.renrevex.order_module.logistics.IFillLogisticsView;
import com.renrevex.order_module.logistics.bean.LogisticsCompanyBean;
import com.renrevex.order_module.order.bean.OrderChangeEvent;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.dialog.MMHBottomSheet;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHKeyboardHelper;
import com.renrevex.uikit_library.util.MMHStatusBarHelper;
import com.renrevex.uikit_library.widget.MMHTopBarLayout;
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener;
import com.renrevex.uikit_library.widget.empty.TipViewManager;
import com.renrevex.uikit_library.widget.roundwidget.MMHRoundButton;
import com.renrevex.uikit_library.widget.section.MMHGroupListView;
import com.renrevex.uikit_library.widget.section.MMHSectionItemView;

import java.util.List;

public class FillLogisticsInfoActivity extends MMHBasePresenterActivity<IFillLogisticsView, FillLogisticPresenter> implements IFillLogisticsView {

    MMHRoundButton btnSubmitLogistics;
    private MMHGroupListView groupListView;
    private MMHSectionItemView logisticsNameItem;
    private MMHSectionItemView logisticsNumber;

    private TipViewManager tipViewManager;

    /**
     * This stays null until the company list arrives, and the courier row ignores taps until then.
     */
    List<LogisticsCompanyBean.DataBean> companyDataList;

    /**
     * The sheet is built on the first open and then reused, so its items are the list as it was at
     * that moment.
     */
    MMHBottomSheet mmhBottomSheet;

    /**
     * Read from the intent and sent unchanged with the submission.
     */
    private String orderAfterSaleId;
    /**
     * The courier code is prefilled from the intent or set from the chosen sheet item's tag.
     * Submit refuses an empty one.
     */
    private String logisticsType;

    @Override
    protected void initView() {
        MMHStatusBarHelper.initLight(this);
        setContentView(R.layout.order_activity_fill_logisticsinfo);
        MMHTopBarLayout topbar = (MMHTopBarLayout) findViewById(R.id.topbar);
        topbar.setTitle("填写退货物流信息");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        groupListView = (MMHGroupListView) findViewById(R.id.groupListView);

        btnSubmitLogistics = (MMHRoundButton) findViewById(R.id.btnSubmitLogistics);
        btnSubmitLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read when the button is tapped, so the user's latest edits are
                // included.
                String logisticsNumberValue = logisticsNumber.getDetailText().toString();
                // The courier is checked first, so when both fields are empty only the courier
                // prompt appears.
                if (TextUtils.isEmpty(logisticsType)) {
                    ToastUtil.toast("请选择快递公司");
                    return;
                }
                if (TextUtils.isEmpty(logisticsNumberValue)) {
                    ToastUtil.toast("请输入物流单号");
                    return;
                }
                MMHKeyboardHelper.hideKeyboard(btnSubmitLogistics);
                if (presenter != null) {
                    presenter.submitFillLogistics(logisticsNumberValue, logisticsType, orderAfterSaleId);
                }
            }
        });

        // This courier row is not editable. It shows the chosen company name and opens the picker
        // through the listener attached in the section below.
        logisticsNameItem = groupListView.createItemView("快递公司")
                .setTitleBlod(false)
                .setTitleTextColor(MMHColorConstant.getColorC6())
                .setTitlePadding(MMHDisplayHelper.dip2px(40), 5)
                .setTitlePadding(MMHDisplayHelper.dip2px(12), 3)
                .setDetailTextColor(MMHColorConstant.getColorC6())
                .setDetailHintTextColor(getResources().getColor(R.color.C3))
                .setDetailHintText("请选择")
                .setTitleTextSize(16)
                .setDetailTextSize(16)
                .setAccessoryType(1);

        // This row is editable, and its detail text is exactly what submit reads as the tracking
        // number.
        logisticsNumber = groupListView.createItemView("物流单号")
                .setTitleBlod(false)
                .setTitleTextColor(MMHColorConstant.getColorC6())
                .setTitlePadding(MMHDisplayHelper.dip2px(40), 5)
                .setTitlePadding(MMHDisplayHelper.dip2px(12), 3)
                .setEditAble(true)
                .setTitleTextSize(16)
                .setDetailTextSize(16)
                .setDetailTextColor(MMHColorConstant.getColorC6())
                .setDetailHintTextColor(getResources().getColor(R.color.C3))
                .setDetailHintText("请输入");

        // Tapping before the company list has loaded does nothing.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (companyDataList != null) {
                    showSelectLogisticsDialog();
                }

            }
        };

        // Both rows share one section with no default header, and only the courier row gets a
        // click listener.
        MMHGroupListView.Section homePublisherSection = MMHGroupListView
                .newSection(this)
                .setShowDefaultHeader(false)
                .addItemView(logisticsNameItem, onClickListener)
                .addItemView(logisticsNumber);
        homePublisherSection.addTo(groupListView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // A prefilled courier code lets submit pass the courier check without the picker ever
            // being opened.
            orderAfterSaleId = getIntent().getStringExtra("PARAMS_AFTER_SALEID");
            logisticsType = getIntent().getStringExtra("PARAMS_LOGISTICS_TYPE");
            String logisticsNo = getIntent().getStringExtra("PARAMS_LOGISTICS_NO");
            String logisticsName = getIntent().getStringExtra("PARAMS_LOGISTICS_NAME");
            // Each prefill is applied only when its value is non-empty, so the hints stay visible
            // otherwise.
            if (logisticsNameItem != null && !TextUtils.isEmpty(logisticsName)) {
                logisticsNameItem.setDetailText(logisticsName);
            }
            if (logisticsNumber != null && !TextUtils.isEmpty(logisticsNo)) {
                logisticsNumber.setDetailText(logisticsNo);
            }
        }
        // This runs after the intent is read and fills companyDataList, which the picker needs
        // before it can open.
        presenter.queryLogisticsCompanyList();
    }

    private void showSelectLogisticsDialog() {
        if (mmhBottomSheet == null) {
            // Each company is added with its name as the label and its value as the tag handed to
            // the click listener.
            MMHBottomSheet.BottomListSheetBuilder builder = new MMHBottomSheet.BottomListSheetBuilder(this, true)
                    .setHeightPercent(0.75)
                    .setTitle("选择快递公司");
            for (LogisticsCompanyBean.DataBean dataBean : companyDataList) {
                builder.addItem(dataBean.getName(), dataBean.getValue());
            }
            builder.setOnSheetItemClickListener(new MMHBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(MMHBottomSheet dialog, View itemView, int position, String tag) {
                    // The tag becomes the courier code sent on submit, and it is set before the
                    // name lookup that might fail.
                    logisticsType = tag;
                    try {
                        if (logisticsNameItem != null) {
                            // The name is looked up by position in companyDataList. If the lookup
                            // throws, the error is only logged and the code chosen above is kept.
                            logisticsNameItem.setDetailText(companyDataList.get(position).getName());
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                    dialog.dismiss();
                }
            });
            mmhBottomSheet = builder.build();
        }
        mmhBottomSheet.show();
    }

    @Override
    protected FillLogisticPresenter createPresenter() {
        return new FillLogisticPresenter(this, this);
    }

    @Override
    public void logisticsCompanyList(List<LogisticsCompanyBean.DataBean> dataList) {
        // The list is only stored here. A sheet that was already built is not rebuilt with it.
        companyDataList = dataList;

    }

    @Override
    public void submitSuccess() {
        // Posts an OrderChangeEvent on the event bus before closing the screen.
        EventBusManager.post(new OrderChangeEvent(4));
        finish();
    }

    @Override
    public void showNetEorrorView() {
        // Network errors and server errors use different tip-view states.
        getTipViewManager().showTipView(1001);
    }

    @Override
    public void serverExption() {
        getTipViewManager().showTipView(1002);
    }

    private TipViewManager getTipViewManager() {
        // The tip view is created lazily on the first error and then reused.
        if (tipViewManager == null) {
            tipViewManager = new TipViewManager(this);
            tipViewManager.buildHsionBar();
            tipViewManager.setTopModel(30);
            // Tapping the tip view retries only the company-list query, never a submission.
            tipViewManager.setOnTipViewClickListener(new OnTipViewClickListener() {
                @Override
                public void onClickListener(int status) {
                    if (activity != null) {
                        presenter.queryLogisticsCompanyList();
                    }
                }
            });
        }
        return tipViewManager;
    }
}
