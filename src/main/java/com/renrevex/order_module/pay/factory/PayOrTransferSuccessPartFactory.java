/*
 * Maps partition beans on the payment-success and order-submitted pages to their view parts: a
 * recommended-goods grid, an order-submitted header or a payment-success header. Null input and
 * unknown types both yield null, so no part is built for them.
 */
package com.renrevex.order_module.pay.factory;

import android.content.Context;

import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean;
import com.renrevex.mmh_ui_module.part.goods.IGoodsCallback;
import com.renrevex.mmh_ui_module.part.goods.MMHGoodsGridPart;
import com.renrevex.order_module.pay.config.IPaySuccessPartConfig;
import com.renrevex.order_module.pay.part.PaySuccessHeadPart;
import com.renrevex.order_module.pay.part.TransferSuccessHeadPart;
import com.renrevex.partition_library.BasePartition;
import com.renrevex.partition_library.IPartitionBean;

/**
 * 付款成功和提交订单成功页面的工厂
 */
public class PayOrTransferSuccessPartFactory {

    /**
     * Types are tested in order: recommend list first, then submit success (2), then pay success
     * (3); the first match decides the part.
     */
    public static BasePartition createPartition(Context context, IPartitionBean iPartitionBean){
        if(iPartitionBean == null){
            return null;
        }
        //推荐商品
        if(iPartitionBean.getPartitionType() == IPaySuccessPartConfig.TYPE_GUESS_YOULIKE){
            // Tapping a goods item opens its detail page by id; a null goods bean is ignored.
            MMHGoodsGridPart mmhGoodsGridPart = new MMHGoodsGridPart(context, new IGoodsCallback(){
                @Override
                public void click(MMHGoodsBean goodsBean, int position) {
                    if(goodsBean != null){
                        AppJumpUtil.jumpGoodsDetail(context,goodsBean.getId());
                    }
                }
            });
            // The recommended-goods grid is built with its header turned on.
            mmhGoodsGridPart.setHasHeader(true);
            return mmhGoodsGridPart;
            //提交订单成功
        }else if(iPartitionBean.getPartitionType() == IPaySuccessPartConfig.TYPE_SUBMIT_SUCCESS){
            return new TransferSuccessHeadPart(context);
            //付款成功
        }else if(iPartitionBean.getPartitionType() == IPaySuccessPartConfig.TYPE_PAY_SUCCESS){
            return new PaySuccessHeadPart(context);
        }
        // Any unmatched type, such as a bean returning 5, falls through to null here.
        return null;
    }
}
