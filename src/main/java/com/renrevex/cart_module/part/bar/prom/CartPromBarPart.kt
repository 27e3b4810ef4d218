/*
 * Shows one promotion bar row for each entry in the bean's data list. addItems adds one list slot
 * per entry. Binding hands a CartPromBarView the entry at the row's position together with this
 * partition's own position.
 */
package com.renrevex.cart_module.part.bar.prom

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrevex.cart_module.callback.ICartCallback
import com.renrevex.partition_library.BasePartition

class CartPromBarPart(context: Context, private val callback: ICartCallback) : BasePartition<CartPromBean>(context) {
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(CartPromBarView(context, callback = callback))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
            val view = viewHolder.view
            // getPosition() is passed on so that a gift-change tap can report which partition the
            // row belongs to. If there is no entry at this index, null is passed, and the view
            // then leaves its content unchanged.
            view.initData(getData()?.data?.get(position), getPosition())
        }
    }

    override fun addItems() {
        getData()?.data?.forEach {
            // One slot is added per promotion entry, so 3 entries give 3 rows; a null data list
            // adds none.
            itemList.add(position)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view = itemView as CartPromBarView
    }

}
