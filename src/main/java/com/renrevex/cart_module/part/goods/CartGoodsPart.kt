/*
 * Shows a list of cart goods as one partition. addItems adds one entry per goods item,
 * onCreateViewHolder wraps a new CartGoodsView that shares the part's callback, and
 * onBindViewHolder fills that view from the item at the row index and adds a long-press delete.
 */
package com.renrevex.cart_module.part.goods

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrevex.cart_module.callback.ICartCallback
import com.renrevex.partition_library.BasePartition

/**
 * 购物车商品
 */
class CartGoodsPart(context: Context, private val callback: ICartCallback) :
    BasePartition<CartGoodsBean>(context) {


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(CartGoodsView(context, callback = callback))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        if (viewHolder is ViewHolder) {
            // The view gets the partition's position, not the row index, so its
            // selectGoodsBySingle calls report that position. The item itself is looked up by
            // index and may be null.
            viewHolder.view.initData(data.data?.get(index), position)
            // The listener is set again on every bind, so a reused view deletes the item now
            // shown. A missing item or cartId sends "0".
            viewHolder.view.setOnLongClickListener {
                //长按删除
                callback.delGoods(
                    1,
                    (data.data?.get(index)?.cartId ?: 0L).toString()
                )
                // Returning true consumes the long press.
                true
            }
        }
    }

    override fun addItems() {
        data?.data?.forEach {
            // Each goods entry adds the same value, the part's position. A null list adds nothing.
            itemList.add(position)
        }
    }

    class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * The cast holds because onCreateViewHolder only ever creates CartGoodsView items.
         */
        var view: CartGoodsView = item as CartGoodsView
    }
}
