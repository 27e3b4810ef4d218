/*
 * Supplies the recycler row for a promotion-change bar. It builds a CartPromChangeView wired to
 * the cart callback, and on bind it passes that view the promotion list from the partition's
 * CartPromBean.
 */
package com.renrevex.cart_module.part.bar.prom.change

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.cart_module.callback.ICartCallback
import com.renrevex.cart_module.part.bar.prom.CartPromBean
import com.renrevex.partition_library.BasePartition

class CartPromChangePart(context: Context, private val callback: ICartCallback) : BasePartition<CartPromBean>(context) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(CartPromChangeView(context, callback = callback))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
            val view = viewHolder.view
            view.initData(getData().data)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view: CartPromChangeView

        init {
            // The cast throws if the holder is built around any other view type.
            view = itemView as CartPromChangeView
        }
    }
}
