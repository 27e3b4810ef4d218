/*
 * A FrameLayout row that inflates a fixed order-item layout in each constructor and then shows one
 * ChatOrderBean through initData. Callers build the row first and fill it afterwards. The static
 * getHeight lets them size rows without creating one.
 */
package com.renrevex.easemob_module.chatui.choiceorderlist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.chatview.adapter.utils.OrderAssemBodyUtils;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.orderlink.bean.ChatOrderBean;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

public class ChoiceChatOrderItemView extends FrameLayout {
    private TextView tvGoodsOrderNo;
    private TextView tvGoodsOrderPrice;
    private TextView tvGoodsOrderTime;
    private ImageView ivGoodsImg;
    private TextView tvOrderStatus;
    public ChoiceChatOrderItemView(Context context) {
        super(context);
        initView();
    }

    public ChoiceChatOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChoiceChatOrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the child views are bound before initData can run.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.chat_dialog_choice_order_item,this);
        tvGoodsOrderNo = findViewById(R.id.tv_goods_order_no);
        tvGoodsOrderPrice = findViewById(R.id.tv_goods_order_price);
        tvGoodsOrderTime = findViewById(R.id.tv_goods_order_time);
        ivGoodsImg = findViewById(R.id.iv_goods_img);
        tvOrderStatus=findViewById(R.id.tv_order_status);
    }

    /**
     * A null bean leaves all views as they were, so a reused row keeps its previous contents.
     */
    public void initData(ChatOrderBean chatOrderBean) {
       if(chatOrderBean!=null){

           // The raw status value is turned into display text by OrderAssemBodyUtils, using this
           // view's context.
           tvOrderStatus.setText(OrderAssemBodyUtils.getOrderStatus(chatOrderBean.getOrder_status(),getContext()));
           tvGoodsOrderNo.setText(chatOrderBean.getOrder_title());
           // Price and order time are shown after fixed text labels, exactly as the bean returns
           // them, with no further formatting.
           tvGoodsOrderPrice.setText("订单金额:"+chatOrderBean.getPrice());
           tvGoodsOrderTime.setText("下单时间:"+chatOrderBean.getOrder_time());
           ImageCacheManager.showImage(getContext(),chatOrderBean.getImg_url(),ivGoodsImg,new int[]{1});
       }
    }

    /**
     * Returns a fixed 125dp converted to pixels by the display helper, whatever the row's
     * contents.
     */
    public static int getHeight(Context context){
        return MMHDisplayHelper.dip2px(125);
    }
}
