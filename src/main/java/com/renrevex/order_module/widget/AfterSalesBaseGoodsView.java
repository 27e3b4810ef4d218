/*
 * Shows the goods in an after-sales (refund) record. A single item shows its title, attributes and
 * one text line per gift. Two or more items show two or three thumbnails and a total count, and a
 * tap opens a bottom sheet listing every item and gift. Every constructor calls init to inflate
 * the layout and cache the child views. After that, callers pass the refund data to initGoodsPic.
 * The bottom sheet and its body view are built on the first tap and kept for later taps.
 */
package com.renrevex.order_module.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevex.base_module.bean.PromotionGiftListBean;
import com.renrevex.base_module.bean.goods.OrderItemListBean;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.order_module.R;
import com.renrevex.order_module.after_sales.bean.RefundInitBean;
import com.renrevex.order_module.settlement.widget.SettlementGoodsDialogView;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.dialog.MMHBottomSheet;
import com.renrevex.uikit_library.util.MMHLangHelper;
import com.renrevex.uikit_library.widget.MMHRadiusImageView2;

import java.util.List;

public class AfterSalesBaseGoodsView extends RelativeLayout{

    private TextView tvGoodsName;
    private TextView tvGoodsSku;

    private MMHRadiusImageView2 ivGoodsImg;
    private MMHRadiusImageView2 ivGoodsImg02;
    private MMHRadiusImageView2 ivGoodsImg03;
    private TextView tvMutilRightCount;
    private LinearLayout ll_gift;



    public AfterSalesBaseGoodsView(Context context) {
        super(context);
        init();
    }

    public AfterSalesBaseGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AfterSalesBaseGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Inflates with this view as the parent, so the layout's children attach directly here and
     * findViewById can resolve them. All three thumbnails get the same mask color.
     */
    private void init() {
        View.inflate(getContext(), R.layout.order_widget_aftersales_base_goodsview ,this);

        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvGoodsSku = findViewById(R.id.tv_goods_sku);
        ivGoodsImg = findViewById(R.id.iv_goods_img);
        ivGoodsImg02 = findViewById(R.id.iv_goods_img02);
        ivGoodsImg03 = findViewById(R.id.iv_goods_img03);
        tvMutilRightCount = findViewById(R.id.tvMutilRightCount);
        ll_gift = findViewById(R.id.ll_gift);

        ivGoodsImg.setMaskColor(Color.parseColor("#21cccccc"));
        ivGoodsImg02.setMaskColor(Color.parseColor("#21cccccc"));
        ivGoodsImg03.setMaskColor(Color.parseColor("#21cccccc"));
    }

    /**
     * The sheet and its body view are created together on the first tap and reused on later taps,
     * so repeated taps never build a second sheet.
     */
    private MMHBottomSheet goodsDialog = null;
    private SettlementGoodsDialogView goodsDialogView = null;
    /**
     * If mDataBean is null, or its item list is null or empty, this returns without touching any
     * view, so whatever an earlier call showed stays on screen. Otherwise the item count picks the
     * layout: 1 item shows text details, 2 items show two thumbnails, and 3 or more show three.
     * Items past the third appear only in the bottom sheet.
     */
    public void initGoodsPic(RefundInitBean.DataBean mDataBean){
        if(mDataBean==null){
            return;
        }
        List<OrderItemListBean> orderItemList = mDataBean.getOrderItemList();
        if(orderItemList!=null&&orderItemList.size()>0){
            ImageCacheManager.showImage(getContext(), orderItemList.get(0).getItemImageSrc(), ivGoodsImg, new int[]{1});
            int goodSkuSize = orderItemList.size();
            if(goodSkuSize==1){
                ivGoodsImg02.setVisibility(GONE);
                ivGoodsImg03.setVisibility(GONE);
                tvGoodsName.setVisibility(VISIBLE);
                tvGoodsSku.setVisibility(VISIBLE);
                OrderItemListBean bean = orderItemList.get(0);
                if(bean!=null){
                    tvGoodsName.setText(bean.getItemTitle());
                    tvGoodsSku.setText(bean.getAttrs());
                }

                //gift
                if(mDataBean.getOrderGiftList()!=null&&mDataBean.getOrderGiftList().size()>0){
                    ll_gift.setVisibility(VISIBLE);
                    // Clears the old gift rows before adding new ones, so binding the same view
                    // again does not stack duplicate lines.
                    ll_gift.removeAllViews();
                    for(int i=0;i<mDataBean.getOrderGiftList().size();i++){
                        ll_gift.addView(createGiftItemView(mDataBean.getOrderGiftList().get(i)));
                    }
                }else {
                    ll_gift.setVisibility(GONE);
                }

            }else{
                // Multi-item layout: the name and attribute lines are hidden, and the count text
                // replaces them.
                ivGoodsImg02.setVisibility(VISIBLE);
                tvGoodsName.setVisibility(GONE);
                tvGoodsSku.setVisibility(GONE);
                tvMutilRightCount.setVisibility(VISIBLE);

                // The count comes from getBuyNum rather than the list size, so it can differ from
                // the number of thumbnails shown. It is formatted into the all_num string
                // resource.
                tvMutilRightCount.setText(String.format(getContext().getString(R.string.all_num),""+mDataBean.getBuyNum()));
                ImageCacheManager.showImage(getContext(), orderItemList.get(1).getItemImageSrc(), ivGoodsImg02, new int[]{1});;
                // For example, 2 items hide the third thumbnail, while 5 items show items 0, 1 and
                // 2 and leave the other two for the sheet.
                if(goodSkuSize == 2){
                    ivGoodsImg03.setVisibility(GONE);
                }else{
                    ivGoodsImg03.setVisibility(VISIBLE);
                    ImageCacheManager.showImage(getContext(), orderItemList.get(2).getItemImageSrc(), ivGoodsImg03, new int[]{1});
                }


                // The tap listener is registered only in this branch, so single-item records get
                // no sheet.
                initGoodsEvent(mDataBean);
            }
        }
    }

    /**
     * Builds one 12sp text line per gift. appendLeftText puts a fixed label, colored C6, to the
     * left of the gift title, and the title is colored C4.
     */
    private TextView createGiftItemView(PromotionGiftListBean bean) {
        TextView textView=new TextView(getContext());
        textView.setTextSize(12);
        textView.setTextColor(MMHColorConstant.getColorC4());
        textView.setText(MMHLangHelper.appendLeftText(bean.getItemTitle(),"[赠品]", MMHColorConstant.getColorC6()));
        return textView;
    }

    /**
     * 点击多件,弹出弹窗
     * @param mDataBean
     */
    private void initGoodsEvent(final RefundInitBean.DataBean mDataBean){
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsDialog == null) {
                    goodsDialogView = new SettlementGoodsDialogView(getContext());
                    goodsDialog = new MMHBottomSheet.BottomContainerBuilder(getContext())
                            .addBodyView(goodsDialogView)
                            .setHeightPercent(0.75)
                            .showCloseBtn(true)
                            .build();
                }

                if (goodsDialogView != null) {
                    // The sheet is refilled with this bean's items and gifts on every tap, so it
                    // reflects the data captured when the listener was set.
                    goodsDialogView.initData(mDataBean.getOrderItemList(),mDataBean.getOrderGiftList());
                }
                goodsDialog.show();
            }
        });
    }
}
