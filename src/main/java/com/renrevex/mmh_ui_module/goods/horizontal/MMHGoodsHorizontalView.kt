/*
 * Hosts a horizontal RecyclerView backed by MMHGoodsHorizontalAdapter and wires up its layout
 * manager and adapter during construction. initData passes the currently stored listener to the
 * adapter along with the list. A listener given to setListener afterwards therefore only takes
 * effect on the next initData call, so callers should set it first.
 */
package com.renrevex.mmh_ui_module.goods.horizontal

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrevex.mmh_ui_module.R
import com.renrevex.mmh_ui_module.goods.GoodsViewInterface
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.uikit_library.constants.MMHColorConstant

/**
 * Desc：横向商品列表
 */
class MMHGoodsHorizontalView : FrameLayout, GoodsViewInterface {

    private var adapter: MMHGoodsHorizontalAdapter? = null
    private var listener: Listener? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        inflate(context, R.layout.mmh_goods_horizontal, this)
        setBackgroundColor(MMHColorConstant.getColorBg())
        findViewById<RecyclerView>(R.id.mmhGoodsHorizontalRecycler).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // With nested scrolling disabled, this list does not dispatch nested scroll events to an
        // enclosing nested-scrolling parent.
        findViewById<RecyclerView>(R.id.mmhGoodsHorizontalRecycler).isNestedScrollingEnabled = false
        adapter = MMHGoodsHorizontalAdapter(context)
        findViewById<RecyclerView>(R.id.mmhGoodsHorizontalRecycler).adapter = adapter
    }

    /**
     * Returns this so the call can be chained. A null list shows an empty row.
     */
    fun initData(data: List<MMHGoodsBean>?): MMHGoodsHorizontalView {
        adapter?.setData(data, listener)
        return this
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * The position passed to itemClick indexes the list most recently given to initData.
     */
    interface Listener {
        fun itemClick(position: Int)
    }
}
