/*
 * Binds each promotion entry to a CartPromDialogItemView row and forwards row taps to one
 * registered Listener. Taps are reported by index, and the owner updates item status and pushes
 * the list back in.
 */
package com.renrevex.cart_module.widget.prom

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.cart_module.part.bar.prom.CartPromBean
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter

class CartPromAdapter(private val context: Context) : BaseRecyclerAdapter<CartPromBean.CartPromData?>(context) {
    private var listener: Listener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(CartPromDialogItemView(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // mItems is inherited from BaseRecyclerAdapter; a null entry is passed through as is,
            // and the row view ignores it.
            holder.view.initData(mItems[position])
            holder.view.setOnClickListener {
                // The position is reported, not the item, so the listener must index into the same
                // list it gave the adapter.
                listener?.click(position)
            }
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun click(position: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: CartPromDialogItemView

        init {
            view = itemView as CartPromDialogItemView
        }
    }
}
