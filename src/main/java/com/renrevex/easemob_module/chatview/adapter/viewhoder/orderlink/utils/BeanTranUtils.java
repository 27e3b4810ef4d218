/*
 * Converts two order data shapes into the ChatOrderBean that order-link chat messages carry. Both
 * overloads fill the same fields in the same way: a title carrying the order number, the formatted
 * pay price, a description of the order status text plus the creation date, a thumbnail, a detail
 * URL, the raw status and the formatted order time. They differ only in where the thumbnail
 * picture comes from. getDate supplies the day-precision date text for both.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder.orderlink.utils;

import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_library.utils.DateUtil;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.bean.MyOrderData;
import com.renrevex.easemob_module.bean.MyOrderDetailNewData;
import com.renrevex.easemob_module.bean.OrderAllGoodsDatas;
import com.renrevex.easemob_module.bean.OrderGoodsDatas;
import com.renrevex.easemob_module.bean.ShoppingCartDetails;
import com.renrevex.easemob_module.chatview.adapter.utils.OrderAssemBodyUtils;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.orderlink.bean.ChatOrderBean;
import com.renrevex.uikit_library.util.MMHLangHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BeanTranUtils {

    /**
     * Callers always get a non-null bean; with null data every field keeps its ChatOrderBean
     * default.
     */
    public static ChatOrderBean tranChatOrderBean(MyOrderData data) {

        ChatOrderBean chatOrderBean = new ChatOrderBean();

        if (data != null) {
            chatOrderBean.setOrder_title("订单编号:" + data.getOrderNo());
            chatOrderBean.setTitle("我的订单");
            chatOrderBean.setPrice(MMHLangHelper.getPriceFormat(data.getPayPrice()));
            // If parsing or formatting the creation time throws, the catch keeps the status line
            // and appends the raw creation-time text instead of a formatted date.
            try {
                Date date = DateUtil.getDate(data.getCreateTime());
                chatOrderBean.setDesc(OrderAssemBodyUtils.getOrderStatus(data.getOrderStatus(), AppGlobal.appContext) + "\n" + getDate(date));
            } catch (Exception e) {
                chatOrderBean.setDesc(OrderAssemBodyUtils.getOrderStatus(data.getOrderStatus(), AppGlobal.appContext) + "\n" + data.getCreateTime());
            }
            // Only the first goods item's picture is used; a null or empty list leaves img_url
            // unset.
            if (data.getGoodsList() != null && data.getGoodsList().size() > 0) {
                chatOrderBean.setImg_url(data.getGoodsList().get(0).getItemPic());
            }
            // The order number is appended as a single orderNo query parameter after the URL held
            // in the string resource.
            chatOrderBean.setItem_url(AppGlobal.appContext.getString(R.string.EASEMOB_ORDERDETAIL_URL) + "?orderNo=" + data.getOrderNo());
            chatOrderBean.setOrder_status(data.getOrderStatus());
            try {
                chatOrderBean.setOrder_time(getDate(DateUtil.getDate(data.getCreateTime())));
            } catch (Exception e) {
                chatOrderBean.setOrder_time(data.getCreateTime());
            }
        }

        return chatOrderBean;
    }


    public static ChatOrderBean tranChatOrderBean(MyOrderDetailNewData data) {

        ChatOrderBean chatOrderBean = new ChatOrderBean();

        if (data != null) {
            chatOrderBean.setOrder_title("订单编号:" + data.getOrderNo());
            chatOrderBean.setTitle("我的订单");
            chatOrderBean.setPrice(MMHLangHelper.getPriceFormat(data.getPayPrice()));
            try {
                Date date = DateUtil.getDate(data.getCreateTime());
                chatOrderBean.setDesc(OrderAssemBodyUtils.getOrderStatus(data.getOrderStatus(), AppGlobal.appContext) + "\n" + getDate(date));
            } catch (Exception e) {
                chatOrderBean.setDesc(OrderAssemBodyUtils.getOrderStatus(data.getOrderStatus(), AppGlobal.appContext) + "\n" + data.getCreateTime());
            }
            // Goods here are grouped. The loop skips empty groups and breaks at the first picture
            // found, so with no goods at all img_url stays unset.
            if (data.getData() != null) {

                // 取第一个有商品的分组里的第一件商品图片
                for (OrderAllGoodsDatas datass : data.getData()) {

                    if(datass.getGoodsList()!=null&&datass.getGoodsList().size()>0){

                        OrderGoodsDatas orderGoodsDatas = datass.getGoodsList().get(0);
                        ShoppingCartDetails shoppingCartDetails = new ShoppingCartDetails();
                        shoppingCartDetails.setItemPic(orderGoodsDatas.getItemPic());

                        chatOrderBean.setImg_url(orderGoodsDatas.getItemPic());
                        break;
                    }
                }
            }
            chatOrderBean.setItem_url(AppGlobal.appContext.getString(R.string.EASEMOB_ORDERDETAIL_URL) + "?orderNo=" + data.getOrderNo());
            chatOrderBean.setOrder_status(data.getOrderStatus());
            try {
                chatOrderBean.setOrder_time(getDate(DateUtil.getDate(data.getCreateTime())));
            } catch (Exception e) {
                chatOrderBean.setOrder_time(data.getCreateTime());
            }
        }
        return chatOrderBean;
    }



    /**
     * Formats as a four-digit year, month and day joined by hyphens, in the default time zone. A
     * new SimpleDateFormat is made on each call, so no formatter is shared between threads.
     * Exceptions thrown here reach the callers' catch blocks.
     */
    public static String getDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

}
