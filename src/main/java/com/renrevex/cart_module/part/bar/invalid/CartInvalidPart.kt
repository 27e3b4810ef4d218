/*
 * Builds the invalid-goods bar row for the partitioned list. Each new holder wraps a
 * CartInvalidView that is given the cart callback, and binding does nothing because the row shows
 * no per-item data.
 */
package com.renrevex.cart_module.part.bar.invalid

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrevex.cart_module.callback.ICartCallback
import com.renrevex.partition_library.BasePartition

class CartInvalidPart(context: Context, private val callback: ICartCallback) : BasePartition<CartInvalidBean>(context) {
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(CartInvalidView(context, callback = callback))
    }

    /**
     * Left empty because the clear action is wired once when the view is created, so nothing
     * changes per position.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast throws if a holder is ever built around any other view type.
         */
        var view = itemView as CartInvalidView
    }

}
