/*
 * Shows one income order's goods: it inflates its own layout, then initData fills the shop-name
 * label and passes the goods list to an OrderDetailListView. Before that, transferData rebuilds
 * the list as an OrderDetailBean.DataBean. It sorts each entry by its isGift flag into a gift row
 * (PromotionGiftListBean) or a normal goods row (OrderItemListBean), copying name, picture,
 * quantity, spec text and price. Every constructor calls init to set the two view references once,
 * and initData may be called again to refill them.
 */
package com.renrevex.order_module.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.renrevex.base_module.bean.PromotionGiftListBean
import com.renrevex.base_module.bean.goods.OrderItemListBean
import com.renrevex.order_module.R
import com.renrevex.order_module.income.detail.bean.IncomeOrderDetailsBean
import com.renrevex.order_module.order.config.IOrderStatu
import com.renrevex.order_module.orderdetail.bean.OrderDetailBean
import com.renrevex.order_module.orderdetail.widget.OrderDetailListView
import com.renrevex.uikit_library.util.MMHLangHelper

//订单详情——商品显示内容类

class IncomeOrderDetails : LinearLayout {
    var goodsContent: OrderDetailListView? =null//商品显示内容
    var tv_shop_name:TextView?=null//商铺名

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        // Inflation must come before the lookups below, because findViewById only finds views
        // already added under this layout.
        View.inflate(context, R.layout.order_income_itemview, this as ViewGroup)
        tv_shop_name = findViewById(R.id.tv_shop_name)
        goodsContent = findViewById(R.id.goodsContent)
    }

    /**
     * A null bean returns early and leaves whatever was shown before unchanged.
     */
    fun initData(dataBean: IncomeOrderDetailsBean.DataBeanX.DataBean?) {
        if(dataBean==null){
            return
        }
        goodsContent?.updateView(transferData(dataBean?.goodsList), true)
        // Falls back to warehouseName when shopName is null or empty: shopName "" with
        // warehouseName "W1" shows "W1", and both null shows "".
        tv_shop_name?.apply { text =
            if(TextUtils.isEmpty(dataBean.shopName)) dataBean?.warehouseName ?: "" else dataBean.shopName ?: ""
        }
    }

    /**
     * A null list yields null; an empty list yields a bean with the status set and both lists
     * empty.
     */
    private fun transferData(originalData: List<IncomeOrderDetailsBean.DataBeanX.DataBean.GoodsListBean>?):OrderDetailBean.DataBean?{
        if(originalData == null){
            return null
        }
        var transData = OrderDetailBean.DataBean()
        transData.status = IOrderStatu.ORDER_TYPE_IDEL // no order status here, so the goods rows show no button
        val orderGiftBeans = mutableListOf<PromotionGiftListBean>()
        val orderGoodsBeans = mutableListOf<OrderItemListBean>()
        originalData?.forEach {
            if(it.isGift){
                orderGiftBeans.add(
                    PromotionGiftListBean().apply {
                        // Gift prices go through getPriceFormat, while goods rows below keep the
                        // raw itemPrice.
                        adviseSellPrice = MMHLangHelper.getPriceFormat(it.itemPrice)
                        desc = ""
                        downFlag = false
                        fullPrice = MMHLangHelper.getPriceFormat(it.oPrice)
                        giftNum = it.quantity
                        itemId = it.itemId
                        itemImageSrc = it.itemPic
                        // Spec values are joined with a full-width semicolon, added only before
                        // the second and later values: values A and B give "A；B", and a null spec
                        // gives "".
                        itemSkuAttrNames = it.spec?.map { it.value }?.fold(StringBuilder()){ sb,value ->
                            if(sb.isNotEmpty()){
                                sb.append("；")
                            }
                            sb.append(value)
                        }?.toString() ?: ""
                        itemTitle = it.itemName
                    }
                )
            }else{
                orderGoodsBeans.add(
                    OrderItemListBean().apply {
                        buyNum = it.quantity
                        itemImageSrc = it.itemPic
                        itemTitle = it.itemName
                        attrs = it.spec?.map { it.value }?.fold(StringBuilder()){ sb,value ->
                            if(sb.isNotEmpty()){
                                sb.append("；")
                            }
                            sb.append(value)
                        }?.toString() ?: ""
                        // unitPrice and oneItemPrice both take the same unformatted itemPrice, and
                        // num repeats the quantity already in buyNum.
                        unitPrice = it.itemPrice
                        oneItemPrice = it.itemPrice
                        num = it.quantity
                        // refuseTitle becomes the row's mask text.
                        maskText = it.refuseTitle
                    }
                )
            }
        }
        transData.orderGiftList = orderGiftBeans
        transData.orderItemList = orderGoodsBeans
        return transData
    }
}
