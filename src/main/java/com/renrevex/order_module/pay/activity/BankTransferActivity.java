/*
 * Collects the payer's bank transfer details and submits them through the inherited PayActivity
 * payment flow. initView builds the layout and three input rows. initData then fills the company
 * account and amount from the PARAMS_PAY_INFO extra and restores the payer fields saved after the
 * last successful transfer. Picking a bank in the bottom sheet sets both the shown bank name and
 * the bankValue code. The submit button needs that code and a card number before it calls
 * requestBankTransfer. On success the payer fields are saved, and a router result carrying
 * PAY_BANK_TRANSFER_SUCCESS_TAG is returned before the page closes.
 */
package com.renrevex.order_module.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.utils.ClipboardUtil;
import com.renrevex.base_library.utils.storage.StorageManagerUtil;
import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.bean.request.ConfirmOrderResponseBean;
import com.renrevex.order_module.R;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.dialog.MMHBottomSheet;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHLangHelper;
import com.renrevex.uikit_library.util.MMHSpanHelper;
import com.renrevex.uikit_library.util.MMHStatusBarHelper;
import com.renrevex.uikit_library.widget.MMHTopBarLayout;
import com.renrevex.uikit_library.widget.section.MMHGroupListView;
import com.renrevex.uikit_library.widget.section.MMHSectionItemView;

public class BankTransferActivity extends PayActivity implements View.OnClickListener {
    private TextView tvShouldPay;
    //转账信息
    private TextView companyTip;
    private TextView companyName;
    private TextView companyNameCopy;
    private TextView bankName;
    private TextView bankAccount;
    private TextView bankAccountCopy;
    private TextView userTip;

    private MMHGroupListView groupListView;

    private MMHSectionItemView accountNameItem;
    private MMHSectionItemView bankCardNumberItem;
    private MMHSectionItemView bankNameItem;

    /**
     * Storage keys for the payer fields, written in saveTransferInfo and read back in
     * restoreTransferInfo. KEY_TYPE holds the bank code and KEY_NAME the bank's display name.
     */
    private final static String KEY_NAME = "KEY_NAME";
    private final static String KEY_NO = "KEY_NO";
    private final static String KEY_TYPE = "KEY_TYPE";
    private final static String KEY_ACCOUNT = "KEY_ACCOUNT";

    /**
     * Gap in pixels between each tip icon and its text: 4dp, converted once when the activity
     * instance is created.
     */
    private final int iconSpace = MMHDisplayHelper.dip2px(4);

    /**
     * Order payment data from the launching intent. When the extra is absent it stays null, so
     * submit cancels the page and the bank picker does nothing.
     */
    protected ConfirmOrderResponseBean.DataBean payInfo;
    /**
     * Code of the chosen bank, taken from the bank type list. It is null until a bank is picked or
     * a stored code is restored, and submit is refused while it is null.
     */
    private String bankValue = null;
    /**
     * Read from PARAMS_IS_REPAYFLAG and passed unchanged to requestBankTransfer.
     */
    private boolean isRepayFlag=false;

    @Override
    protected void initView() {
        MMHStatusBarHelper.initLight(this);

        setContentView(R.layout.order_activity_bank_transfer);
        MMHTopBarLayout topBarLayout = (MMHTopBarLayout) findViewById(R.id.topbar);
        topBarLayout.setTitle("银行转账");
        topBarLayout.addLeftBackImageButton().setOnClickListener(v -> BankTransferActivity.this.finish());

        tvShouldPay = findViewById(R.id.tvShouldPay);
        companyTip = findViewById(R.id.companyTip);
        companyName = findViewById(R.id.companyName);
        companyNameCopy = findViewById(R.id.companyNameCopy);
        bankName = findViewById(R.id.bankName);
        bankAccount = findViewById(R.id.bankAccount);
        bankAccountCopy = findViewById(R.id.bankAccountCopy);
        userTip = findViewById(R.id.userTip);

        groupListView = findViewById(R.id.groupListView);

        findViewById(R.id.btnSubmitTransfer).setOnClickListener(this);

        companyTip.setText(MMHSpanHelper.generateSideIconText(true, iconSpace, "请转账到下面账户：", getDrawable(R.mipmap.ic_company_tip)));
        companyNameCopy.setOnClickListener(v -> {
            if (companyName != null && companyName.getText() != null) {
                ClipboardUtil.setContent(companyName.getText().toString(), "已复制");
            }
        });
        // The copy buttons copy the text as displayed, so the account number is copied in the form
        // produced by MMHLangHelper.formatBankNo.
        bankAccountCopy.setOnClickListener(v -> {
            if (bankAccount != null && bankAccount.getText() != null) {
                ClipboardUtil.setContent(bankAccount.getText().toString(), "已复制");
            }

        });
        userTip.setText(MMHSpanHelper.generateSideIconText(true, iconSpace, "请输入您的账户：", getDrawable(R.mipmap.ic_user_tip)));

        accountNameItem = groupListView.createItemView("转账户名：")
                .setTitleBlod(false).setTitleTextColor(MMHColorConstant.getColorC4()).setTitlePadding(MMHDisplayHelper.dip2px(8), 5)
                .setEditAble(true).setDetailTextSize(14).setTitleTextSize(14)
                .setDetailTextColor(MMHColorConstant.getColorC6()).setDetailHintTextColor(getResources().getColor(R.color.C3))
                .setDetailHintText("请输入转账人户名");
        // The card number row is limited to the number input type, while the account-name row
        // above accepts any text.
        bankCardNumberItem = groupListView.createItemView("转账卡号：")
                .setTitleBlod(false).setTitleTextColor(MMHColorConstant.getColorC4()).setTitlePadding(MMHDisplayHelper.dip2px(8), 5)
                .setEditAble(true).setDetailTextSize(14).setTitleTextSize(14).setDetailTextInputType(InputType.TYPE_CLASS_NUMBER)
                .setDetailTextColor(MMHColorConstant.getColorC6()).setDetailHintTextColor(getResources().getColor(R.color.C3))
                .setDetailHintText("请输入转账卡号");


        // The bank row cannot be edited. It is added to the section with this activity as its
        // click listener, so a tap reaches onClick and opens the bank picker.
        bankNameItem = groupListView.createItemView("转账银行：")
                .setTitleBlod(false).setDetailTextSize(14).setTitleTextSize(14)
                .setTitleTextColor(MMHColorConstant.getColorC4()).setTitlePadding(MMHDisplayHelper.dip2px(8), 5)
                .setDetailTextColor(MMHColorConstant.getColorC6()).setDetailHintTextColor(getResources().getColor(R.color.C3))
                .setDetailHintText("请选择银行").setAccessoryType(1);
        setLeftPadding(accountNameItem,MMHDisplayHelper.dip2px(22));
        setLeftPadding(bankCardNumberItem,MMHDisplayHelper.dip2px(22));
        setLeftPadding(bankNameItem,MMHDisplayHelper.dip2px(22));
        MMHGroupListView.newSection(this)
                .setShowDefaultHeader(false)
                .addItemView(accountNameItem)
                .addItemView(bankCardNumberItem)
                .addItemView(bankNameItem, this)
                .addTo(groupListView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            isRepayFlag = getIntent().getBooleanExtra("PARAMS_IS_REPAYFLAG",false);
            // The cast expects the extra to be a ConfirmOrderResponseBean.DataBean, which is what
            // ChoosePayWayActivity puts under this key.
            payInfo = (ConfirmOrderResponseBean.DataBean) getIntent().getSerializableExtra("PARAMS_PAY_INFO");
            if (payInfo != null) {
                companyName.setText(payInfo.getCompanyName());
                bankName.setText(payInfo.getCompanyBankName());
                bankAccount.setText(MMHLangHelper.formatBankNo(payInfo.getCompanyBankNo()));
                tvShouldPay.setText(MMHLangHelper.appendLeft¥("" + MMHLangHelper.getPriceFormatNo¥(payInfo.getTotalPrice()), 16));
            }
        }
        // Runs even without pay info, so saved payer fields still appear. Stored values overwrite
        // the empty rows created in initView.
        restoreTransferInfo();
    }

    public void setLeftPadding(View view, int left) {
        if (view == null) {
            return;
        }
        view.setPadding(left, view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Shared by the submit button and the bank row: any view other than the submit button opens
     * the bank picker. The account name is not checked, so it may be submitted empty. The value 3
     * and the fields go to the inherited requestBankTransfer, and its outcome arrives through the
     * onPay callbacks below.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnSubmitTransfer) {
            if (bankValue == null) {
                ToastUtil.toast("请选择银行");
                return;
            }
            if (TextUtils.isEmpty(bankCardNumberItem.getDetailText().toString())) {
                ToastUtil.toast("请输入卡号");
                return;
            }

            if (payInfo != null)
                requestBankTransfer(payInfo, 3, accountNameItem.getDetailText().toString()
                        , bankValue, bankCardNumberItem.getDetailText().toString(), isRepayFlag);
            else {
                // Without pay info nothing can be submitted, so the page closes with
                // RESULT_CANCELED.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        } else {
            showSelectBanDialog();
        }
    }

    /**
     * Built the first time the picker opens and reused after that.
     */
    MMHBottomSheet mmhBottomSheet;

    private void showSelectBanDialog() {
        if (payInfo == null || payInfo.getBankTypeList() == null) {
            return;
        }
        // Because the sheet is built only once, the pre-checked row matches the bank name shown at
        // the first open. For example, a restored name equal to list entry 2 checks index 2, and
        // later picks do not change that initial index.
        if (mmhBottomSheet == null) {

            MMHBottomSheet.BottomListSheetBuilder builder = new MMHBottomSheet.BottomListSheetBuilder(this, true)
                    .setHeightPercent(0.75)
                    .setTitle("选择银行");

            for (int i = 0; i < payInfo.getBankTypeList().size(); i++) {
                builder.addItem(payInfo.getBankTypeList().get(i).getName());
                if (bankNameItem != null && payInfo.getBankTypeList().get(i).getName() != null && payInfo.getBankTypeList().get(i).getName().equals(bankNameItem.getDetailText().toString())) {
                    builder.setCheckedIndex(i);
                }
            }
            mmhBottomSheet = builder
                    .setOnSheetItemClickListener(new MMHBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(MMHBottomSheet dialog, View itemView, int position, String tag) {
                            // The tag is the item text added above, that is the bank's name, and
                            // the position indexes the same list to give the matching code. Any
                            // exception is logged, and the sheet is still dismissed.
                            try {
                                bankNameItem.setDetailText(tag);
                                bankValue = payInfo.getBankTypeList().get(position).getValue();
                            } catch (Exception e) {
                                LogUtil.e(e);
                            }
                            dialog.dismiss();
                        }
                    })
                    .build();
        }
        mmhBottomSheet.show();
    }

    /**
     * Called only from onPaySuccess, so details from failed or cancelled submissions are never
     * stored.
     */
    private void saveTransferInfo() {
        if (bankNameItem == null || bankCardNumberItem == null
                || accountNameItem == null) {
            return;
        }
        StorageManagerUtil.putToDiskUser(KEY_NAME, bankNameItem.getDetailText().toString());
        StorageManagerUtil.putToDiskUser(KEY_TYPE, bankValue);
        StorageManagerUtil.putToDiskUser(KEY_NO, bankCardNumberItem.getDetailText().toString());
        StorageManagerUtil.putToDiskUser(KEY_ACCOUNT, accountNameItem.getDetailText().toString());
    }

    private void restoreTransferInfo() {
        if (bankNameItem == null || bankCardNumberItem == null
                || accountNameItem == null) {
            return;
        }
        bankNameItem.setDetailText(StorageManagerUtil.getUser(KEY_NAME, ""));
        bankCardNumberItem.setDetailText(StorageManagerUtil.getUser(KEY_NO, ""));
        accountNameItem.setDetailText(StorageManagerUtil.getUser(KEY_ACCOUNT, ""));
        // The current bankValue, which is null on a fresh page, is passed as the default for a
        // missing code. Submit still needs a non-null code even when a bank name was restored.
        bankValue = StorageManagerUtil.getUser(KEY_TYPE, bankValue);
    }


    /**
     * Saves the payer fields, then returns the success tag through setRouterResult.
     * ChoosePayWayActivity checks that tag in its router callback before closing itself with the
     * bank transfer pay way.
     */
    @Override
    protected void onPaySuccess(boolean byDeposit) {
        saveTransferInfo();
        Intent intent = new Intent();
        intent.putExtra("PAY_BANK_TRANSFER_SUCCESS_TAG", true);
        setRouterResult(intent);
        finish();
    }

    @Override
    protected void onPayFail() {
        // Only shows a toast; the page stays open so the user can submit again.
        ToastUtil.toast("银行转账失败提交，请重试");
    }

    /**
     * Cancel and invalid results leave the page open without any feedback.
     */
    @Override
    protected void onPayCancel() {
    }

    @Override
    protected void onPayInvalid() {

    }
}
