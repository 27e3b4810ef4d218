/*
 * Renders a store header with a selection icon and the store name, and turns taps on the icon area
 * into store-wide select or deselect requests sent through the cart callback. initData must run
 * first to supply the bean, the partition index and the starting status that the click handler
 * reports.
 */
package com.renrevex.cart_module.part.bar.store

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renrevex.cart_module.R
import com.renrevex.cart_module.callback.ICartCallback
import com.renrevex.cart_module.part.goods.CartGoodsStatus

@SuppressLint("ViewConstructor")
class CartStoreBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val callback: ICartCallback? = null) : FrameLayout(context, attrs, defStyleAttr) {

    private var data: CartStoreBarBean? = null
    private var partIndex = 0
    private var status: Int

    init {
        status = CartGoodsStatus.TYPE_SELECT_NO
        View.inflate(context, R.layout.cart_store, this)

        val cartStoreSelectContainer: FrameLayout = findViewById(R.id.cartStoreSelectContainer)
        cartStoreSelectContainer.setOnClickListener {
            // Out-of-stock stores ignore taps. Any other status toggles: TYPE_SELECT_NO becomes
            // TYPE_SELECT, and every other value becomes TYPE_SELECT_NO. The icon is not redrawn
            // here; it changes only when initData runs again.
            if (status == CartGoodsStatus.TYPE_STOCK_NO) {
                return@setOnClickListener
            }
            status = if (status == CartGoodsStatus.TYPE_SELECT_NO) CartGoodsStatus.TYPE_SELECT else CartGoodsStatus.TYPE_SELECT_NO
            // Before any non-null bind, the store id falls back to 0 and the cart ids to null.
            callback?.selectGoodsByStore(partIndex, data?.storeId ?: 0, status, data?.paramCartIds)
        }
    }

    fun initData(data: CartStoreBarBean?, partIndex: Int) {
        this.data = data
        this.partIndex = partIndex
        // A null bean is still stored, but status, icon and name keep their previous values.
        data ?: return
        status = data.status

        if (status == CartGoodsStatus.TYPE_SELECT_NO) {
            findViewById<ImageView>(R.id.cartStoreSelect).setImageResource(R.drawable.base_select_normal)
        } else if (status == CartGoodsStatus.TYPE_SELECT) {
            findViewById<ImageView>(R.id.cartStoreSelect).setImageResource(R.drawable.base_select_press)
        } else if (status == CartGoodsStatus.TYPE_STOCK_NO) {
            findViewById<ImageView>(R.id.cartStoreSelect).setImageResource(R.drawable.base_select_disable)
        }
        val cartStoreName = findViewById<TextView>(R.id.cartStoreName)
        cartStoreName.text = data.storeName
    }
}
