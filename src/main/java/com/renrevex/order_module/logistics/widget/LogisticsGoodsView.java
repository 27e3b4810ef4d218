/*
 * Shows an order's goods as a row of up to four rounded thumbnails, plus the item title when there
 * is exactly one item and the total quantity across all items. Every constructor calls init, which
 * inflates the layout and finds the child views, and LogisticsActivity drives update.
 */
package com.renrevex.order_module.logistics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.base_module.bean.goods.OrderItemListBean;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.order_module.R;
import com.renrevex.uikit_library.layout.MMHPriorityLinearLayout;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.MMHRadiusImageView2;

import java.util.List;

public class LogisticsGoodsView extends MMHPriorityLinearLayout {


    /**
     * Pixel sizes are converted from dp once per class.
     */
    private static final int dp60 = MMHDisplayHelper.dip2px(60);
    private static final int dp12 = MMHDisplayHelper.dip2px(12);
    private LinearLayout llImgContent;
    private TextView tvGoodsName;
    private TextView tvTotalCount;

    public LogisticsGoodsView(Context context) {
        super(context);
        init();
    }

    public LogisticsGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogisticsGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        View.inflate(getContext(), R.layout.order_widget_logistics_goods, this);
        llImgContent = (LinearLayout) findViewById(R.id.llImgContent);
        tvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
        tvTotalCount = (TextView) findViewById(R.id.tvTotalCount);
    }

    /**
     * A null or empty list hides the whole view. Otherwise thumbnails are appended to llImgContent
     * alongside any views already in it.
     */
    public void update(List<OrderItemListBean> tagBeanList){
        if(tagBeanList==null||tagBeanList.size()<=0){
            this.setVisibility(GONE);
            return;
        }

        this.setVisibility(VISIBLE);
        int total=0;
        // At most four thumbnails are added; every item counts toward the total.
        for (int i=0;i<tagBeanList.size()&&i<4;i++){
            MMHRadiusImageView2 imageView=new MMHRadiusImageView2(getContext());
            imageView.setCornerRadius(MMHDisplayHelper.dip2px(6));
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(dp60,dp60);
            lp.rightMargin=MMHDisplayHelper.dip2px(12);
            imageView.setLayoutParams(lp);
            llImgContent.addView(imageView);
            ImageCacheManager.showImage(getContext(),tagBeanList.get(i).getItemImageSrc(),imageView);
            total+=tagBeanList.get(i).getBuyNum();
        }
        // Items past the fourth add to the total without a thumbnail; six items with buyNum 1 each
        // give four images and a total of 6.
        for (int i=4;i<tagBeanList.size();i++){
            total+=tagBeanList.get(i).getBuyNum();
        }
        // The title is shown only for a single item; with several items the name text is cleared.
        if(tagBeanList.size()==1){
            tvGoodsName.setText(tagBeanList.get(0).getItemTitle());
        }else {
            tvGoodsName.setText("");
        }
        // total is turned into a string and formatted into the all_num resource.
        tvTotalCount.setText(String.format(getContext().getString(R.string.all_num),total + ""));
    }
}
