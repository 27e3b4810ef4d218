/*
 * Draws the search result title bar and forwards back, title and layout-toggle taps to one
 * listener. The toggle flips a stored style between STYLE_LIST and STYLE_GRID, swaps the icon and
 * reports the new style. setSearchListType shows either the tappable title or the plain title
 * text. setTitle writes into whichever view matches the stored type, so the type should be set
 * before the title.
 */
package com.renrevex.search_module.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renrevex.search_module.R
import com.renrevex.search_module.list.utils.SearchListStyle
import com.renrevex.search_module.list.utils.SearchListType

/**
 * 搜索商品列表的顶部导航栏
 */
class SearchListTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private var listener: Listener? = null
    /**
     * Starts as STYLE_LIST, so the first toggle reports STYLE_GRID.
     */
    private var style = SearchListStyle.STYLE_LIST
    /**
     * Defaults to TYPE_REQUEST, so setTitle targets searchListTitleText until the type changes.
     */
    private var searchListType = SearchListType.TYPE_REQUEST

    init {
        inflate(context, R.layout.search_list_title_bar, this)

        findViewById<FrameLayout>(R.id.searchListTitleBack).setOnClickListener {
            listener?.back()
        }
        findViewById<FrameLayout>(R.id.searchListTitle).setOnClickListener {
            listener?.clickTitle()
        }
        findViewById<FrameLayout>(R.id.searchListTitleRight).setOnClickListener {
            // The style is flipped and the icon swapped before the listener runs, so the callback
            // receives the new style.
            if (style == SearchListStyle.STYLE_LIST) {
                style = SearchListStyle.STYLE_GRID
                findViewById<ImageView>(R.id.searchListTitleRightIcon).setImageResource(R.drawable.search_list)
            } else {
                style = SearchListStyle.STYLE_LIST
                findViewById<ImageView>(R.id.searchListTitleRightIcon).setImageResource(R.drawable.search_grid)
            }

            listener?.changeRecyclerStyle(style)
        }
    }

    fun setSearchListType(searchListType: Int) {
        this.searchListType = searchListType
        // Only TYPE_REQUEST shows the tappable title; any other value shows the plain text view
        // instead.
        if (searchListType == SearchListType.TYPE_REQUEST) {
            findViewById<FrameLayout>(R.id.searchListTitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.searchListNoRequestTitleText).visibility = View.GONE
        } else {
            findViewById<FrameLayout>(R.id.searchListTitle).visibility = View.GONE
            findViewById<TextView>(R.id.searchListNoRequestTitleText).visibility = View.VISIBLE
        }
    }

    fun setTitle(titleStr: String?) {
        // The target view is chosen by the stored type, not by which view is visible. A null title
        // is passed through to the TextView.
        if (searchListType == SearchListType.TYPE_REQUEST) {
            val searchListTitleText = findViewById<TextView>(R.id.searchListTitleText)
            searchListTitleText?.text = titleStr
        } else {
            val searchListNoRequestTitleText = findViewById<TextView>(R.id.searchListNoRequestTitleText)
            searchListNoRequestTitleText?.text = titleStr
        }
    }

    /**
     * back and clickTitle are called only from this bar's own click handlers.
     */
    interface Listener {
        fun back()
        // 点击标题
        fun clickTitle()
        // 更改列表的样式
        fun changeRecyclerStyle(style: Int)
    }

    /**
     * Replaces any earlier listener; null stops all callbacks.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }
}
