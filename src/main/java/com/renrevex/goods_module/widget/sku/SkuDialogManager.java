/*
 * Holds the SKU sheet for one Context: updateSkuData builds a fresh SkuDialogView and wraps it in
 * a bottom sheet at 75% of the height with a close button. showSkuDialog does nothing until
 * updateSkuData has built the sheet; it sets which buttons show before displaying it.
 */
package com.renrevex.goods_module.widget.sku;

import android.content.Context;

import com.renrevex.goods_module.SkuActionListener;
import com.renrevex.goods_module.bean.goods.GoodsDetailBean;
import com.renrevex.uikit_library.dialog.MMHBottomSheet;

public class SkuDialogManager {

    private Context mContext;

    private MMHBottomSheet mmhBottomSheet;
    private SkuDialogView skuDialogView;
    private SkuActionListener skuActionListener;


    public SkuDialogManager(Context context, SkuActionListener skuActionListener) {
        mContext = context;
        this.skuActionListener = skuActionListener;
    }

    public void updateSkuData(GoodsDetailBean.DataBean dataBean) {
        // Without a Context or data, any sheet built earlier is kept.
        if (mContext == null || dataBean == null) {
            return;
        }
        skuDialogView = new SkuDialogView(mContext, dataBean, skuActionListener);
        mmhBottomSheet = new MMHBottomSheet.BottomContainerBuilder(mContext)
                .addBodyView(skuDialogView)
                .setHeightPercent(.75d)
                .showCloseBtn(true)
                .build();

    }

    public void showSkuDialog(int inlet) {
        if (mmhBottomSheet != null && skuDialogView != null) {
            // The inlet is applied before show so the right buttons are visible when the sheet
            // opens.
            skuDialogView.updateInlet(inlet);
            mmhBottomSheet.show();
        }
    }

    public void dismiss() {
        if (mmhBottomSheet != null) {
            mmhBottomSheet.dismiss();
        }
    }


}
