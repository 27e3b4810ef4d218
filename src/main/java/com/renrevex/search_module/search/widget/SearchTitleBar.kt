/*
 * Inflates a search header layout into this frame and relays its inputs to one optional Listener.
 * The back area calls back(), while both the search bar's own submit and a tap on the right-hand
 * text end in jumpSearchList. The right-hand text forwards only when the search bar returns
 * non-empty corrected text, and setTitle writes into that same search bar.
 */
package com.renrevex.search_module.search.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.renrevex.base_module.widget.searchbar.SearchBar
import com.renrevex.search_module.R

class SearchTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        FrameLayout.inflate(context, R.layout.search_title_bar, this)
        findViewById<FrameLayout>(R.id.searchTitleBack).setOnClickListener {
            listener?.back()
        }
        findViewById<SearchBar>(R.id.searchTitleSearchBar).setListener(object : SearchBar.Listener {
            override fun jumpSearchList(text: String) {
                listener?.jumpSearchList(text)
            }
        })
        findViewById<TextView>(R.id.searchTitleRightText).setOnClickListener {
            val correctSearchText = findViewById<SearchBar>(R.id.searchTitleSearchBar)?.getCorrectSearchText()
            // TextUtils.isEmpty is also true for null, so the !! below cannot throw.
            if (!TextUtils.isEmpty(correctSearchText)) {
                listener?.jumpSearchList(correctSearchText!!)
            }
        }
    }

    fun setTitle(title: String?) {
        findViewById<SearchBar>(R.id.searchTitleSearchBar)?.setSearchText(title)
    }

    /**
     * This initializer runs after the init block. That is harmless because the click lambdas read
     * the field only at tap time. Taps before setListener are dropped.
     */
    private var listener: Listener? = null
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun back()
        fun jumpSearchList(text: String)
    }
}
