/*
 * Supplies the recycler row for a store header. Each holder wraps a CartStoreBarView wired to the
 * cart callback, and binding passes the partition's CartStoreBarBean together with the partition
 * position, so the view can report store-wide selection changes against that position.
 */
package com.renrevex.cart_module.part.bar.store

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.cart_module.callback.ICartCallback
import com.renrevex.partition_library.BasePartition

class CartStoreBarPart(context: Context, private val callback: ICartCallback) : BasePartition<CartStoreBarBean>(context) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(CartStoreBarView(context, callback = callback))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
            val view = viewHolder.view
            view.initData(getData(), getPosition())
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view: CartStoreBarView

        init {
            view = itemView as CartStoreBarView
        }
    }
}
