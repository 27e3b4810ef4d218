/*
 * Partition that renders the empty-cart placeholder. Each holder wraps a fresh CartEmptyView, and
 * binding does nothing because that view has no per-item data.
 */
package com.renrevex.cart_module.part.empty

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrevex.cart_module.callback.ICartCallback
import com.renrevex.partition_library.BasePartition

class CartEmptyPart(context: Context, private val callback: ICartCallback) : BasePartition<CartEmptyBean>(context) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cartEmptyView = CartEmptyView(context)
        return ViewHolder(cartEmptyView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds because onCreateViewHolder only ever passes a CartEmptyView.
         */
        var view: CartEmptyView = itemView as CartEmptyView
    }

}
