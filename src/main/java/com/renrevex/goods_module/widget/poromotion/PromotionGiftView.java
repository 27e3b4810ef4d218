/*
 * Builds one row of the promotion sheet in code: a pink type label on the left and, to its right,
 * a vertical column that holds the promotion description and one line per gift item. The
 * description is left out for gift type 1. Each gift line pairs a rounded thumbnail with a title
 * of up to three lines.
 */
package com.renrevex.goods_module.widget.poromotion;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.goods_module.R;
import com.renrevex.goods_module.bean.goods.GoodsDetailBean;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHUiUtil;
import com.renrevex.uikit_library.widget.MMHRadiusImageView2;

public class PromotionGiftView extends LinearLayout {

    /**
     * Pixel sizes computed once, when the class loads, from dip2px.
     */
    private static final int dp60 = MMHDisplayHelper.dip2px(60);
    private static final int dp16 = MMHDisplayHelper.dip2px(16);
    private static final int dp12 = MMHDisplayHelper.dip2px(12);


    public PromotionGiftView(Context context, GoodsDetailBean.DataBean.PromotionListBean promotionListBean) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(dp12, dp16, dp12, dp16);

        TextView titleView = MMHUiUtil.Companion.getPinkTextView(getContext());
        titleView.setText(promotionListBean.getTypeName());
        addView(titleView);

        LinearLayout contianer = new LinearLayout(context);
        contianer.setOrientation(LinearLayout.VERTICAL);
        contianer.setPadding(dp12, 0, 0, 0);

        if (promotionListBean.getGiftType() != 1) {//因为1是赠品 不需要描述
            //没有赠品 第一个就是desc
            TextView desView = new TextView(getContext());
            desView.setText(promotionListBean.getDesc());
            desView.setTextColor(MMHColorConstant.getColorC6());
            desView.setTextSize(14);
            desView.setLines(1);
            desView.setEllipsize(TextUtils.TruncateAt.END);
            desView.setPadding(0, 0, 0, dp12);
            contianer.addView(desView);
        }

        // A null gift list just means no gift lines, so the row then holds only the label and,
        // where present, the description.
        if (promotionListBean.getPromotionGiftList() != null) {
            for (int i = 0; i < promotionListBean.getPromotionGiftList().size(); i++) {

                LinearLayout orderGiftLayout = new LinearLayout(context);
                orderGiftLayout.setOrientation(LinearLayout.HORIZONTAL);
                orderGiftLayout.addView(getGiftImageView(promotionListBean.getPromotionGiftList().get(i).getItemImageSrc()));
                orderGiftLayout.addView(getGiftTextView(promotionListBean.getPromotionGiftList().get(i).getItemTitle()));
                // Each gift line is full width and dp16 + dp60 high, that is 76 dp: the 60 dp
                // image plus 16 dp of extra height.
                contianer.addView(orderGiftLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp16 + dp60));
            }
        }
        addView(contianer);
    }


    /**
     * Builds the gift title as grey 14sp text, fixed at three lines with an ellipsis at the end,
     * and indented 8 dp from the image.
     */
    private TextView getGiftTextView(String title) {
        TextView giftTextView = new TextView(getContext());
        giftTextView.setText(title);
        giftTextView.setTextColor(MMHColorConstant.getColorC6());
        giftTextView.setTextSize(14);
        giftTextView.setLines(3);
        giftTextView.setEllipsize(TextUtils.TruncateAt.END);
        giftTextView.setPadding(MMHDisplayHelper.dip2px(8), 0, 0, 0);
        return giftTextView;
    }

    /**
     * Builds a 60 x 60 dp rounded thumbnail with a thin border and a mask, then asks
     * ImageCacheManager to load the URL at that same size into it.
     */
    private ImageView getGiftImageView(String imageUrl) {
        MMHRadiusImageView2 imageView = new MMHRadiusImageView2(getContext());
        imageView.setCornerRadius(MMHDisplayHelper.dip2px(6));
        imageView.setBorderColor(getResources().getColor(R.color.C1));
        // Half of dip2px(1), using integer division; for example, where dip2px(1) gives 3 the
        // border is 1 px.
        imageView.setBorderWidth(MMHDisplayHelper.dip2px(1) / 2);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dp60, dp60));
        //遮罩背景色
        imageView.setMaskColor(Color.parseColor("#21cccccc"));
        ImageCacheManager.showImage(getContext(), imageUrl, dp60, dp60, imageView, new int[]{1});
        return imageView;
    }

}
