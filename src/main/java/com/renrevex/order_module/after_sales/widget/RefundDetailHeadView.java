/*
 * Renders the header of an after-sale detail page. initView takes one detail record and stores its
 * ids, status, type and logistics values in fields. From the status it derives the icon, title,
 * description or return-address panel, and the two bottom buttons. For a waiting-audit record it
 * runs a countdown: each tick rewrites the description, and the end asks the host to reload.
 * Button clicks are routed by the stored status to jump helpers or to a confirm dialog, so
 * initView must run before clicks act on real data.
 */
package com.renrevex.order_module.after_sales.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.base_library.utils.DateUtil;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.order_module.R;
import com.renrevex.order_module.after_sales.bean.RefundOrderDetailsBean;
import com.renrevex.order_module.after_sales.config.IRefundStatus;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.dialog.MMHDialog;
import com.renrevex.uikit_library.dialog.MMHDialogAction;
import com.renrevex.uikit_library.layout.MMHButton;
import com.renrevex.uikit_library.util.MMHCountDownHelper;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHLangHelper;
import com.renrevex.uikit_library.widget.MMHKeyValueView;
import com.renrevex.uikit_library.widget.roundwidget.MMHRoundLinearLayout;

import java.util.concurrent.TimeUnit;

/**
 * Implements IRefundStatus so the status codes can be used unqualified, and acts as the click
 * listener for both bottom buttons.
 */
public class RefundDetailHeadView extends LinearLayout implements IRefundStatus, View.OnClickListener {

    ImageView ivIcon;
    TextView tvRefundStatus;
    TextView tvRefundStatusDesc;
    MMHRoundLinearLayout llRecipientInfo;
    MMHKeyValueView kvvRecipient, kvvPhoneNumber, kvvAddress, kvvNote;
    LinearLayout btnContainer;
    MMHButton btnFirst;
    MMHButton btnSecond;
    private MMHCountDownHelper mmhCountDownHelper;

    /**
     * Stays WAIT_AUDIT until initView runs; onClick and both countdown listeners read this field,
     * so it always reflects the last bound record.
     */
    int refundStatus = WAIT_AUDIT;
    String orderId = null;
    String orderAfterSaleId = null;
    private RefudnOrderDetailsHeadChangeListener refudnOrderDetailsHeadChangeListener;
    /**
     * -1 means no type has been bound yet; onClick refuses the edit jump while it is -1.
     */
    int compensateType = -1;
    String orderSubItemId = null;
    private String logisticsNo;
    private String logisticsType;
    private String logisticsTypeName;
    /**
     * Computed once when the class loads: screen width minus 36 dp, halved. For example, if the
     * screen is 1080 px and dip2px(36) returns 108, each button is (1080 - 108) / 2 = 486 px wide.
     */
    private static final int BTN_WIDTH = (MMHDisplayHelper.getScreenWidth() - MMHDisplayHelper.dip2px(36)) / 2; //屏幕宽-边距-中间空隙
    /**
     * Word inserted into the status and countdown texts; initView replaces it only with a
     * non-empty keyword, so a later empty keyword keeps the previous one.
     */
    private String mKeyWord ="售后";


    public RefundDetailHeadView(Context context) {
        super(context);
        init();
    }

    public RefundDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefundDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by every constructor; inflates the header layout into this view and routes both
     * buttons' clicks to onClick below.
     */
    private void init() {
        inflate(getContext(), R.layout.order_widget_refund_detail_head, this);

        ivIcon = findViewById(R.id.ivIcon);
        tvRefundStatus = findViewById(R.id.tvRefundStatus);
        tvRefundStatusDesc = findViewById(R.id.tvRefundStatusDesc);
        llRecipientInfo = findViewById(R.id.llRecipientInfo);
        kvvRecipient = findViewById(R.id.kvvRecipient);
        kvvPhoneNumber = findViewById(R.id.kvvPhoneNumber);
        kvvAddress = findViewById(R.id.kvvAddress);
        kvvNote = findViewById(R.id.kvvNote);
        btnContainer = findViewById(R.id.btnContainer);
        btnFirst = findViewById(R.id.btnFirst);
        btnSecond = findViewById(R.id.btnSecond);

        btnFirst.setOnClickListener(this);
        btnSecond.setOnClickListener(this);

        // 两个按钮用固定宽度平分一行
        LayoutParams btnFirstParams = new LayoutParams(BTN_WIDTH, MMHDisplayHelper.dip2px(40));
        // Each button gets a 6 dp margin on its inner side, giving a 12 dp gap between the two
        // equal-width buttons.
        LayoutParams btnSecondParams = new LayoutParams(BTN_WIDTH, MMHDisplayHelper.dip2px(40));
        btnFirstParams.rightMargin = MMHDisplayHelper.dip2px(6);
        btnSecondParams.leftMargin = MMHDisplayHelper.dip2px(6);
        btnFirst.setLayoutParams(btnFirstParams);
        btnSecond.setLayoutParams(btnSecondParams);
    }

    /*
    * 根据售后单数据刷新图标、状态文案、退货地址和按钮
    * type 1:仅退款
    * */

    public void initView(RefundOrderDetailsBean.DataBean data,String keywords) {
        // A null record leaves every field and widget as it was.
        if (data == null) {
            return;
        }

        if(!TextUtils.isEmpty(keywords)){
            mKeyWord =keywords;
        }
        // Fields are filled before any widget is updated, because updateBtnStyle reads
        // compensateType from the field and onClick later uses these ids.
        compensateType = data.getType();
        refundStatus = data.getStatus();
        orderAfterSaleId = data.getOrderAfterSaleId();
        orderSubItemId = data.getOrderSubItemId();
        orderId = data.getOrderId();
        this.logisticsNo = data.getLogisticsNo();
        this.logisticsType = data.getLogisticsType();
        this.logisticsTypeName = data.getLogisticsTypeName();

        ivIcon.setImageResource(getStatusIcon(refundStatus));
        tvRefundStatus.setText(getStatusText(refundStatus));
        // 退货地址显示
        if (WAIT_FILL_INFO == refundStatus && data.getSupplierReturnAddress() != null) {
            RefundOrderDetailsBean.DataBean.SupplierReturnAddressBean bean = data.getSupplierReturnAddress();
            tvRefundStatusDesc.setVisibility(GONE);
            llRecipientInfo.setVisibility(VISIBLE);
            kvvRecipient.setValueText(bean.getRealName()); //显示收件人
            kvvPhoneNumber.setValueText(bean.getPhoneNumber()); // 显示电话
            // The address parts are joined with no separator.
            kvvAddress.setValueText(bean.getProvinceName() + bean.getCityName() + bean.getAreaName() + bean.getAddress()); // 显示收件地址
            kvvNote.setValueText("务必在快递内附上订单编号");
        } else {
            tvRefundStatusDesc.setVisibility(VISIBLE);
            llRecipientInfo.setVisibility(GONE);
            tvRefundStatusDesc.setText(getStatusDesc(refundStatus));
        }
        updateBtnStyle(refundStatus, btnContainer, btnFirst, btnSecond); //通过 补偿类型、状态 决定按钮状态

        // For WAIT_AUDIT, getStatusDesc gives an empty text, and the countdown text written here
        // replaces it.
        if (WAIT_AUDIT == refundStatus) { //等待审核 显示倒计时
            initCountHelper();
            // The time difference divided by 1000 gives whole seconds when both times are in
            // milliseconds; for example, 90000 apart gives 90, which is shown and passed to the
            // countdown. A negative result skips both steps, leaving the empty description.
            long milliseconds = (data.getAutoConfirmTime() - data.getNowTime()) / 1000; //秒
            if (milliseconds >= 0) {
                tvRefundStatusDesc.setText(getCountText(milliseconds));
                mmhCountDownHelper.startCountDown(milliseconds);
            }
        }
    }

    /**
     * Creates the countdown helper only once and reuses it across initView calls. Both listeners
     * check the current refundStatus, so after a rebind to another status, ticks no longer change
     * the text and the finish does not trigger a reload.
     */
    private void initCountHelper() {
        if (mmhCountDownHelper == null) {
            mmhCountDownHelper = new MMHCountDownHelper(getContext(), this).setOnCountDownFinishListener(new MMHCountDownHelper.OnCountDownFinishListener() {
                @Override
                public void onFinish() {
                    // When the countdown runs out while still waiting for audit, the host is asked
                    // to reload the page, provided a listener is set.
                    if (refundStatus == WAIT_AUDIT && refudnOrderDetailsHeadChangeListener != null) {
                        refudnOrderDetailsHeadChangeListener.onRefreshPage();
                    }
                }
            }).setOnCountDownTickListener(new MMHCountDownHelper.OnCountDownTickListener() {
                @Override
                public void onTick(TimeUnit timeUnit, boolean isFinish, long timeLong) {
                    if (refundStatus != WAIT_AUDIT) {
                        return;
                    }
                    tvRefundStatusDesc.setText(getCountText(timeLong));
                }
            });
        }
    }

    /**
     * Formats the remaining time with DateUtil.getTimeByCountDown. Passes it to
     * MMHLangHelper.appendMiddleText with the two fixed text pieces, the second of which embeds
     * mKeyWord, and colour C21.
     */
    private SpannableString getCountText(long milliseconds) {
        String countTime = DateUtil.getTimeByCountDown(milliseconds);
        return MMHLangHelper.appendMiddleText("平台将在", "内完成" + mKeyWord+"申请，超时将自动审核通过，请您耐心等待！", countTime, MMHColorConstant.getColorC21());
    }

    /*
    等待审核、审核未通过 --- 左边修改售后申请，右边取消售后申请；仅退款只显示取消售后申请
    待填写物流信息 --- 左边填写物流信息(橙边框)，右边取消售后申请
    待商家验货 --- 左边修改退货物流信息，右边查看物流进度
    验货通过、完成、取消 --- 不显示底部按钮
    */
    private void updateBtnStyle(int refundStatus, LinearLayout btnContainer, MMHButton btnFirst, MMHButton btnSecond) {
        // Both buttons are made visible first because the refund-only branch hides btnFirst;
        // without this reset, a later bind to another status would keep it hidden.
        btnFirst.setVisibility(VISIBLE);
        btnSecond.setVisibility(VISIBLE);
        // A status outside the listed codes matches no case, so the container keeps whatever
        // visibility it had before.
        switch (refundStatus) {
            case WAIT_AUDIT: // 等待审核
            case REFUSED: // 已拒绝
                btnContainer.setVisibility(VISIBLE);
                if (compensateType == 1) {
                    // 仅退款,不显示修改按钮
                    btnFirst.setVisibility(GONE);
                    btnSecond.setText("取消售后申请");
                } else {
                    // 其他类型可修改售后申请
                    btnFirst.setText("修改售后申请");
                    btnSecond.setText("取消售后申请");
                }

                break;
            case AUDIT_SUCCESS_WAIT_REFUND: //审核通过
                btnContainer.setVisibility(GONE);
                break;
            case WAIT_FILL_INFO: //待填写物流信息
                btnContainer.setVisibility(VISIBLE);
                btnFirst.setText("填写物流信息");
                btnSecond.setText("取消售后申请");

                // Only this status colours the first button's border and text with C21.
                btnFirst.setBorderColor(MMHColorConstant.getColorC21());
                btnFirst.setTextColor(MMHColorConstant.getColorC21());
                break;
            case ACCEPT_SUCCESS_WAIT_REFUND: //验货通过，等待退款
            case FINISH: //完成
            case CANCEL: //取消 售后流程完成/取消,不显示底部
                btnContainer.setVisibility(GONE);
                break;


            // 查看物流进度
            case WAIT_ACCEPT: //待商家确认收货
                btnContainer.setVisibility(VISIBLE);
                btnFirst.setText("修改退货物流信息");
                btnSecond.setText("查看物流进度");
                break;
        }
    }

    // detail status icon
    private int getStatusIcon(int refundStatus) {
        // Unknown status codes fall back to the waiting-audit icon.
        switch (refundStatus) {
            case WAIT_FILL_INFO: //待填写物流信息，审核通过，显示对勾
            case AUDIT_SUCCESS_WAIT_REFUND: //审核通过，等待退款
                return R.mipmap.ic_audit_approved;
            case REFUSED: //拒绝
                return R.mipmap.ic_audit_failure;
            case WAIT_ACCEPT: //待商家验货，显示钟表
                return R.mipmap.ic_wait_inspection;
            case ACCEPT_SUCCESS_WAIT_REFUND: //验货成功，等待退款
                return R.mipmap.ic_inspection_successful;
            case FINISH: //完成
                return R.mipmap.ic_refund_finish;
            case WAIT_AUDIT: // 待审核
                return R.mipmap.ic_wait_audit;
            case CANCEL:
                return R.mipmap.ic_refund_cancel;
            default:
                return R.mipmap.ic_wait_audit;
        }
    }

    /**
     * Titles for WAIT_AUDIT, AUDIT_SUCCESS_WAIT_REFUND and WAIT_FILL_INFO embed mKeyWord; unknown
     * codes give an empty title.
     */
    private String getStatusText(int refundStatus) {
        switch (refundStatus) {
            case WAIT_AUDIT:
                return "您的" + mKeyWord + "申请已经提交，等待审核";
            case REFUSED: //拒绝
                return "审核未通过";
            case AUDIT_SUCCESS_WAIT_REFUND: //审核通过，等待退款
                return "您的" + mKeyWord + "申请已通过审核";
            case WAIT_ACCEPT: //待商家验货，显示钟表
                return "等待供应商确认收货";
            case WAIT_FILL_INFO: //待填写物流信息，审核通过，显示对勾
                return "您的" + mKeyWord + "申请已通过审核\n请您尽快填写物流信息";
            case ACCEPT_SUCCESS_WAIT_REFUND: //验货成功，等待退款
                return "已成功验货，等待为您退款";
            case FINISH: //完成
                return "退款成功，请注意查收!";
            case CANCEL: //取消
                return "已取消售后申请";
            default:
                return "";
        }
    }

    // 售后申请 状态描述文案
    private String getStatusDesc(int refundStatus) {
        // WAIT_AUDIT has no case here and gets an empty text, which the countdown text later
        // replaces.
        switch (refundStatus) {
            case REFUSED: //拒绝
                return "请您确认申请信息是否符合要求";
            case AUDIT_SUCCESS_WAIT_REFUND: //审核通过，等待退款
                return "平台正在为您退款，请耐心等待!";
            case WAIT_FILL_INFO: //待填写物流信息，审核通过，显示对勾
                return null;
            case WAIT_ACCEPT: //待商家验货，显示钟表
                return "供应商收到您的货后，会尽快完成验货，请您耐心等待！";
            case ACCEPT_SUCCESS_WAIT_REFUND: //验货成功，等待退款
                return "供应商已收到您的退货并完成验货。我们会在1-3个工作日内将货款退到您原支付账号，请注意查收。";
            case FINISH: //完成
                return "感谢您的耐心等待，您的退款已完成。期待您的下次购物，我们将做得更好!";
            case CANCEL: //取消
                return "您已取消本次售后申请，如问题仍未解决，您可以重新发起售后申请。";
            default:
                return "";
        }
    }

    // 取消售后申请 dialog
    private void showCancelRefundDilaog() {
        // The cancel action only closes the dialog. The confirm action passes the stored
        // orderAfterSaleId to the host listener, if one is set, and then closes the dialog.
        new MMHDialog.MessageDialogBuilder(getContext()).setMessage("您将取消本次售后申请，如果未解决问题，您还可以再次发起，确定取消吗？").setMessageGravity(Gravity.CENTER).setMessageMaxLines(2).setMessageTextSize(16).addAction("取消", 2, new MMHDialogAction.ActionListener() {
            @Override
            public void onClick(MMHDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction("确定", 0, new MMHDialogAction.ActionListener() {
            @Override
            public void onClick(MMHDialog dialog, int index) {
                if (refudnOrderDetailsHeadChangeListener != null) {
                    refudnOrderDetailsHeadChangeListener.onCancelRefundOrder(orderAfterSaleId);
                }
                dialog.dismiss();
            }
        }).create().show();

    }

    @Override
    public void onClick(View view) {
        // Dispatches first on the stored status, then on which button was clicked. Statuses with
        // no case here, such as CANCEL, and those with an empty case do nothing, matching the
        // hidden button container for those states.
        switch (refundStatus) {
            case WAIT_AUDIT: // 等待审核
            case REFUSED: // 已拒绝
                // The edit jump passes the type, order id, after-sale id and item id stored by
                // initView.
                if (view.getId() == R.id.btnFirst && compensateType != -1) { //修改售后申请
                    AppJumpUtil.jump2Refund(getContext(), compensateType, orderId, orderAfterSaleId, orderSubItemId);
                } else if (view.getId() == R.id.btnSecond) { // 取消售后申请
                    showCancelRefundDilaog();
                }
                break;
            case AUDIT_SUCCESS_WAIT_REFUND: //审核通过，等待退款
            case ACCEPT_SUCCESS_WAIT_REFUND: //等待退款
            case FINISH: //完成

                break;
            case WAIT_FILL_INFO: // 填写物流信息
                if (view.getId() == R.id.btnFirst) { //填写物流信息
                    // Passes the logistics number, type and type name stored by initView along
                    // with the after-sale id.
                    AppJumpUtil.jump2FillLogistics(getContext(), orderAfterSaleId, logisticsNo, logisticsType, logisticsTypeName);
                } else if (view.getId() == R.id.btnSecond) { // 取消售后申请
                    showCancelRefundDilaog();
                }
                break;
            case WAIT_ACCEPT: // 待商家确认收货
                if (view.getId() == R.id.btnFirst) { //修改退货物流信息
                    // The same jump as filling in logistics, used here to change logistics already
                    // entered.
                    AppJumpUtil.jump2FillLogistics(getContext(), orderAfterSaleId, logisticsNo, logisticsType, logisticsTypeName);
                } else if (view.getId() == R.id.btnSecond) { //查看物流进度
                    AppJumpUtil.jumpRefundLogistics(getContext(), orderAfterSaleId);
                }
                break;
        }
    }

    /**
     * May be left null; every place that calls the listener checks for null first.
     */
    public void setRefudnOrderDetailsHeadChangeListener(RefudnOrderDetailsHeadChangeListener refudnOrderDetailsHeadChangeListener) {
        this.refudnOrderDetailsHeadChangeListener = refudnOrderDetailsHeadChangeListener;
    }

    /**
     * Callbacks to the hosting page: one after the user confirms cancelling in the dialog, and one
     * when the waiting-audit countdown finishes.
     */
    public interface RefudnOrderDetailsHeadChangeListener {
        /**
         * 取消售后申请
         *
         * @param afterSaleId 售后单id
         */
        void onCancelRefundOrder(String afterSaleId);

        /**
         * Called only from the countdown finish listener, and only while the status is still
         * WAIT_AUDIT.
         */
        void onRefreshPage();
    }

}
