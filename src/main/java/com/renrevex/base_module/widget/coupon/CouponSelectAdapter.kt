/*
 * Turns a list of CouponItemBean into CouponItemView rows for choosing a coupon. Each row shows
 * its selected and recommended state, and row taps are reported to a Listener.
 */
package com.renrevex.base_module.widget.coupon

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.base_module.bean.coupon.CouponItemBean
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter

class CouponSelectAdapter(
    private val context: Context
) : BaseRecyclerAdapter<CouponItemBean>(context) {
    private var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row is a CouponItemView built in code, which lets ViewHolder cast itemView without
        // a check.
        return ViewHolder(CouponItemView(context))
    }


    /**
     * Uses the single-argument initData, so no page-tag styling applies. The tap reports the bean
     * at the position that was bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            with(holder) {
                view.initData(mItems[position])
                view.setOnClickListener {
                    listener?.click(mItems[position], position)
                }
            }
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val view = itemView as CouponItemView
    }


    interface Listener {
        fun click(data: CouponItemBean?, position: Int)
    }
}
