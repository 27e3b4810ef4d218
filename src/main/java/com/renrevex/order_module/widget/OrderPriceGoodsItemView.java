/*
 * Wraps an OrderBaseGoodsView with a quantity label and a subtotal price for a single order item.
 * The layout's time label is hidden once at inflation. initBaseData binds the item into the nested
 * goods view and then fills both labels. The labels can also be set separately through their
 * setters, which do nothing if the views are absent.
 */
package com.renrevex.order_module.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevex.base_module.bean.goods.OrderItemListBean;
import com.renrevex.order_module.R;
import com.renrevex.uikit_library.util.MMHLangHelper;

public class OrderPriceGoodsItemView extends RelativeLayout {

    private OrderBaseGoodsView mmhOrderBaseGoodsView;
    private TextView tvTotalGoodsNum;
    private TextView tvPrice;

    public OrderPriceGoodsItemView(Context context) {
        super(context);
        init();
    }

    public OrderPriceGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderPriceGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.order_price_goods_itemview, this);
        TextView timeTv = findViewById(R.id.tv_time);
        // The time label belongs to the inflated layout but is never shown by this view.
        timeTv.setVisibility(GONE);
        tvPrice = findViewById(R.id.tv_price);
        tvTotalGoodsNum = findViewById(R.id.tv_total_goods_num);
        mmhOrderBaseGoodsView = findViewById(R.id.mmhOrderBaseGoodsView);
    }

    /**
     * 初始化基础数据
     *
     * @param orderItemListBean 商品数据
     */
    public void initBaseData(OrderItemListBean orderItemListBean) {
        if (mmhOrderBaseGoodsView != null) {
            // The nested view sets the item's image, title, attributes, per-item price and "x"
            // quantity.
            mmhOrderBaseGoodsView.initGoodsPic(orderItemListBean);
        }
        // The buy count is converted to text and placed into the all_num format string.
        setGoodsNum(String.format(getContext().getString(R.string.all_num), orderItemListBean.getBuyNum() + ""));
        // The subtotal is quantity times getUnitPrice, so 2 and 9.9 give 19.8, whereas the nested
        // view's per-item price line uses getOneItemPrice.
        setApplyPrice(MMHLangHelper.appendLeft¥(MMHLangHelper.getPriceFormatNo¥(orderItemListBean.getBuyNum() * orderItemListBean.getUnitPrice()), 12));
    }


    public void setGoodsNum(String goodsTotalNum) {
        if (tvTotalGoodsNum != null) {
            tvTotalGoodsNum.setText(goodsTotalNum);
        }
    }

    //小计
    public void setApplyPrice(SpannableString spannableString) {
        if (tvPrice != null) {
            tvPrice.setText(spannableString);
        }
    }
}
