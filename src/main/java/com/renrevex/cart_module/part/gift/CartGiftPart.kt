/*
 * Gift partition of the cart. It adds one list entry per gift in its bean, builds a CartGiftView
 * for each holder and binds it in list mode, and a tap opens that gift's goods detail.
 */
package com.renrevex.cart_module.part.gift

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.cart_module.callback.ICartCallback
import com.renrevex.partition_library.BasePartition

class CartGiftPart(context: Context, private val callback: ICartCallback) : BasePartition<CartGiftBean>(context) {

    override fun addItems() {
        // When the bean or its gift list is null, no entries are added and the partition shows
        // nothing.
        data?.data?.forEach { _ ->
            itemList.add(position) //每个礼品添加一个条目，均记为当前分区位置
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val giftView = CartGiftView(context)
        return ViewHolder(giftView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
            viewHolder.view.initData(false, data.data?.get(position))
            viewHolder.view.setOnClickListener {
                // A missing gift or itemId falls back to id 0.
                AppJumpUtil.jumpGoodsDetail(context, data.data?.get(position)?.itemId ?: 0)
            }
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view: CartGiftView = itemView as CartGiftView
    }

}
