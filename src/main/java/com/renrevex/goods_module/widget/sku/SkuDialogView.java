/*
 * Builds the content of the SKU sheet: it creates a SkuDataManager from the goods detail, lays out
 * that manager's category views and a quantity view inside the scroll area, and hands the title
 * and count views back to the manager before the first refreshSku. The inlet value set by
 * updateInlet picks between a single confirm button and separate buy-now and add-to-cart buttons,
 * and onClick sends the matching action to the manager. The address row opens an address dialog;
 * picking an address updates the label and refreshes the SKU data when some category is chosen.
 */
package com.renrevex.goods_module.widget.sku;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.widget.address.bean.AddressStorageBean;
import com.renrevex.base_module.widget.address.utils.AddressStorageUtil;
import com.renrevex.base_module.widget.address.widget.AddressDialog;
import com.renrevex.goods_module.R;
import com.renrevex.goods_module.SkuActionListener;
import com.renrevex.goods_module.bean.goods.GoodsDetailBean;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.MMHWrapContentScrollView;

/**
 * 规格弹窗
 */
public class SkuDialogView extends FrameLayout implements View.OnClickListener {

    private LinearLayout skuAddressView;
    private AppCompatButton btnBuyNow;
    private AppCompatButton btnJoinCart;
    private AppCompatButton btnConfirm;
    private TextView skuAddressText;
    private SkuCountView skuCountView;
    private SkuTitleView skuTitleView;
    private MMHWrapContentScrollView mmhWrapContentScrollView;
    private SkuDataManager skuDataManager;

    public static final int INLET_JOIN_CART=0;//加入购物车入口
    public static final int INLET_BUY_NOW=1;//立即购买入口
    public static final int INLET_BOTH=2;//两个入口

    /**
     * Decides what the confirm button does; defaults to add-to-cart.
     */
    private int inlet = INLET_JOIN_CART;

    public SkuDialogView(Context context, GoodsDetailBean.DataBean goodsDetailBean, SkuActionListener skuActionListener) {
        super(context);
        // The manager is created first because initView adds its category views to the layout; it
        // uses this view as the host for Context and loading.
        skuDataManager = new SkuDataManager(this, goodsDetailBean,skuActionListener);
        initView(goodsDetailBean.getItemTitle());
        // Runs after initView has given the manager its title and count views.
        skuDataManager.refreshSku();
    }




    private void initView(String title) {
        inflate(getContext(), R.layout.goods_sku_view, this);

        skuTitleView = findViewById(R.id.skuTitleView);
        skuAddressView = findViewById(R.id.skuAddressView);
        skuAddressView.setOnClickListener(this);
        skuAddressText = findViewById(R.id.skuAddressText);
        // Shows the stored selected address when the view is built.
        skuAddressText.setText(AddressStorageUtil.INSTANCE.getSelectAddress().getPCD());
        mmhWrapContentScrollView = findViewById(R.id.scrollContentView);
        // The count view is created in code and placed after the category views.
        skuCountView = new SkuCountView(getContext());

        btnBuyNow = findViewById(R.id.btnBuyNow);
        btnJoinCart = findViewById(R.id.btnJoinCart);
        btnConfirm = findViewById(R.id.btnConfirm);
        btnBuyNow.setOnClickListener(this);
        btnJoinCart.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        LinearLayout linearLayout = new LinearLayout(getContext());
        // Vertical list with 40 dp padding at the bottom, below the count view.
        linearLayout.setPadding(0,0,0, MMHDisplayHelper.dip2px(40));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        for (SkuCategoryView skuCategoryView : skuDataManager.getSkuCategoryViews()) {
            linearLayout.addView(skuCategoryView);
        }

        linearLayout.addView(skuCountView);
        mmhWrapContentScrollView.addView(linearLayout);

        skuTitleView.setGoodsName(title);

        skuDataManager.setSkuTitleView(skuTitleView);
        skuDataManager.setSkuCountView(skuCountView);
    }

    /**
     * 0:加入购物车弹窗；1：立即购买弹窗；2：两个按钮都显示
     * @param inlet
     */
    public void updateInlet(int inlet) {
        this.inlet = inlet;
        // Any value other than 0 or 1 shows both action buttons and hides confirm; 0 and 1 show
        // only confirm.
        if(inlet != INLET_JOIN_CART && inlet != INLET_BUY_NOW) {
            btnConfirm.setVisibility(GONE);
            btnBuyNow.setVisibility(VISIBLE);
            btnJoinCart.setVisibility(VISIBLE);
        } else {
            btnConfirm.setVisibility(VISIBLE);
            btnBuyNow.setVisibility(GONE);
            btnJoinCart.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The address row works without a selection; every other click needs
        // SkuUtil.checkAllSelected to pass.
        if (id == R.id.skuAddressView) {
            selectAddress();
        }else if(SkuUtil.checkAllSelected(skuDataManager)){
            if (id == R.id.btnJoinCart) {
                joinCart();
            } else if (id == R.id.btnBuyNow) {
                buyNow();
            } else if (inlet == INLET_BUY_NOW){
                buyNow();
            } else if (inlet == INLET_JOIN_CART){
                joinCart();
            }
        }
    }


    private AddressDialog addressDialog;
    private void selectAddress() {
        // The address dialog needs an MMHBaseActivity, so it opens only when the Context is one.
        if (getContext() instanceof MMHBaseActivity) {
            // The dialog and its listener are created once and reused on later clicks.
            if (addressDialog == null) {
                addressDialog = new AddressDialog((MMHBaseActivity) getContext(),R.style.dialog_re,R.style.main_menu_anim_no);
                addressDialog.setListener(new AddressDialog.Listener() {
                    @Override
                    public void getSelectAddress(AddressStorageBean bean) {
                        if (skuAddressText != null) {
                            skuAddressText.setText(bean.getPCD());
                            // With nothing chosen there is nothing to refresh; otherwise the
                            // refresh can re-request with the new area code.
                            if(skuDataManager.isExistSelected()){
                                skuDataManager.refreshSku();
                            }
                        }
                    }
                });
            }
            addressDialog.show();
        }
    }


    private void joinCart() {
        skuDataManager.joinCart();
    }

    private void buyNow() {
        skuDataManager.buyNow();
    }
}
