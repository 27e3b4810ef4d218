/*
 * Supplies the recycler row for a promotion separator line. Each holder wraps a new
 * CartPromLineView, and binding sets nothing, so every such row looks the same.
 */
package com.renrevex.cart_module.part.bar.prom.line

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.cart_module.callback.ICartCallback
import com.renrevex.cart_module.part.bar.prom.CartPromBean
import com.renrevex.partition_library.BasePartition

class CartPromLinePart(context: Context, private val callback: ICartCallback) : BasePartition<CartPromBean>(context) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(CartPromLineView(context))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view: CartPromLineView

        init {
            // Throws ClassCastException if the item view is not a CartPromLineView.
            view = itemView as CartPromLineView
        }
    }
}
