/*
 * Order card that shows one income order's status, shop, goods thumbnails, quantity summary,
 * number and price, and opens the income order detail screen when tapped. initData fills the views
 * and stores orderNo and orderState. The click listener set in the constructor reads those two
 * fields at tap time, so a tap sends whichever order was bound last. transferData adapts the goods
 * list to the OrderItemListBean shape that the goods view takes.
 */
package com.renrevex.order_module.income.order.item.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.renrevex.base_module.bean.goods.OrderItemListBean
import com.renrevex.order_module.R
import com.renrevex.order_module.income.order.InComeOrderState
import com.renrevex.order_module.income.order.item.bean.IncomeOrderItemDataBean
import com.renrevex.order_module.income.order.item.bean.IncomeOrderItemGoodsBean
import com.renrevex.router_library.jump.RouterJumpUtils
import com.renrevex.router_library.util.RouterParameter
import kotlinx.android.synthetic.main.income_order_item.view.*

class PerformanceOrderItemView : LinearLayout {
    // Both start empty, so a tap before any order is bound sends empty extras.
    private var orderNo = ""
    private var orderState = ""

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int =
            0
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.income_order_item, this)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                val parameter = RouterParameter()
                parameter.putExtra("EXTRA_ORDER_NO", orderNo)
                parameter.putExtra("EXTRA_ORDER_STATE", orderState)
                // Navigation goes through the router by URI, so the detail screen receives only
                // these two string extras.
                RouterJumpUtils.jumpToModule(context,
                    "baobaowang://order_module/income_order_detail",
                    parameter)
            }

        })
    }

    fun initData(data: IncomeOrderItemDataBean?) {
        // A null item returns early and keeps the previously bound values, including the ones the
        // click listener sends.
        if (data == null) return
        tv_order_type.text = InComeOrderState.getOrderStatus(data.orderState)
        tv_shop_name.text = data.shopName+data.tag
        val sells=StringBuffer()
        // The summary is the all_num string formatted with the total goods quantity; the refund
        // state follows on a new line only when it is non-empty.
        sells.append(context.getString(R.string.all_num).format(data.getTotalQuantity().toString()))
        if (!TextUtils.isEmpty(data.refundStateStr)){
            sells.append("\n"+data.refundStateStr)
        }
        mmhOrderBaseGoodsView.initGoodsPic(transferData(data.goodsList),sells.toString())
        orderNo = data.orderNo.toString()
        // The stored state is the status text from getOrderStatus, not the numeric orderState.
        orderState = InComeOrderState.getOrderStatus(data.orderState).toString()
        tv_order_number.text = "订单编号：$orderNo"
        tvPrice.text = data.payPrice
    }

    private fun transferData(originalData: List<IncomeOrderItemGoodsBean>?): List<OrderItemListBean>? {
        // Null and empty goods lists both map to null.
        if (originalData == null || originalData.isEmpty()) return null
        val list: MutableList<OrderItemListBean> = ArrayList()
        for (i in originalData.indices) {
            val bean = OrderItemListBean()
            bean.setBuyNum(originalData[i].quantity)
            bean.setItemImageSrc(originalData[i].itemPic)
            bean.setItemTitle(originalData[i].itemName)
            var spec: StringBuilder? = null
            if (originalData[i].spec != null) {
                spec = StringBuilder()
                // Spec values are joined with a full-width semicolon, so values Red and XL give
                // Red；XL; a null spec gives an empty attribute string.
                for (j in originalData[i].spec!!.map { it.value }) {
                    if (spec.isNotEmpty()) spec.append("；")
                    spec.append(j)
                }
            }
            bean.setAttrs(spec?.toString() ?: "")
            list.add(bean)
        }
        return list
    }


}
