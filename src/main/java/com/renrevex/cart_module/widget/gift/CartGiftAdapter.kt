/*
 * Shows each gift entry as a CartGiftView and passes taps to the registered Listener with the
 * item's position. Taps on entries whose status is TYPE_STOCK_NO are dropped, so the listener only
 * hears about gifts that can be chosen.
 */
package com.renrevex.cart_module.widget.gift

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.cart_module.part.gift.CartGiftBean
import com.renrevex.cart_module.part.gift.CartGiftView
import com.renrevex.cart_module.part.goods.CartGoodsStatus
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter

class CartGiftAdapter(private val context: Context) : BaseRecyclerAdapter<CartGiftBean.CartGiftData>(context) {

    private var listener: Listener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(CartGiftView(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.view.initData(true, mItems[position])
            holder.view.setOnClickListener {
                // The position is the one this bind received. A TYPE_STOCK_NO entry returns before
                // the listener is called, so it can never be selected.
                if (mItems[position].status == CartGoodsStatus.TYPE_STOCK_NO) return@setOnClickListener
                listener?.click(position)
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast always succeeds because onCreateViewHolder only builds holders around a new
         * CartGiftView.
         */
        val view = itemView as CartGiftView

    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun click(position: Int)
    }

}
