/*
 * Hosts a single-choice promotion list with a confirm button. initData stores the list and finds
 * the row that is already selected. Each tap moves TYPE_SELECT from the old row to the new one
 * inside that same list, then hands the list back to the adapter to redraw. Confirm only signals
 * callback.selectProm; the choice is carried by the status values this view writes into the
 * caller's list objects.
 */
package com.renrevex.cart_module.widget.prom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrevex.cart_module.R
import com.renrevex.cart_module.callback.ICartCallback
import com.renrevex.cart_module.part.bar.prom.CartPromBean
import com.renrevex.cart_module.part.goods.CartGoodsStatus

class CartPromDialogView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
                                                   private val callback: ICartCallback? = null) : FrameLayout(context, attrs, defStyleAttr) {
    private var promList: List<CartPromBean.CartPromData?>? = null
    private var cartPromAdapter: CartPromAdapter? = null
    /**
     * -1 means no row is selected yet.
     */
    private var lastSelectPosition = -1

    init {
        inflate(context, R.layout.cart_prom_dialog, this)
        initRecyclerView()

        val cartPromConfirm: TextView = findViewById(R.id.cartPromConfirm)
        cartPromConfirm.setOnClickListener {
            callback?.selectProm()
        }
    }

    private fun initRecyclerView() {
        val recyclerPromDialog: RecyclerView = findViewById(R.id.cartPromRecycler)
        recyclerPromDialog.layoutManager = LinearLayoutManager(context)
        if (cartPromAdapter == null) {
            cartPromAdapter = CartPromAdapter(context)
        }
        cartPromAdapter?.setListener(object : CartPromAdapter.Listener {
            override fun click(position: Int) {
                // Tapping the row that is already selected does nothing, so a selection can't be
                // cleared by tapping it again.
                if (lastSelectPosition == position) {
                    return
                }
                // The previously selected row is cleared, whether picked here or already
                // selected when initData was called.
                if (lastSelectPosition != -1) {
                    promList?.get(lastSelectPosition)?.status  = CartGoodsStatus.TYPE_SELECT_NO
                }
                // The status is written into the list objects themselves, so the caller's list
                // reflects the choice without a copy being returned.
                promList?.get(position)?.status  = CartGoodsStatus.TYPE_SELECT

                lastSelectPosition = position
                cartPromAdapter?.updateItems(promList)
            }
        })
        recyclerPromDialog.adapter = cartPromAdapter
    }

    fun initData(data: List<CartPromBean.CartPromData?>?) {
        promList = data
        // For example, statuses [NO, SELECT, NO] give 1, while a list with no selected item gives
        // -1 because indexOfFirst finds nothing; a null list also gives -1.
        lastSelectPosition = data?.indexOfFirst { it?.status == CartGoodsStatus.TYPE_SELECT } ?: -1
        cartPromAdapter?.updateItems(data)
    }
}
