/*
 * Shows the search screen: a title bar prefilled with the incoming keyword, recent searches read
 * from local storage, and hot searches from the presenter's network response. Setup waits until
 * the fragment first becomes visible. initRecentHotView renders both lists as TextViews. Tapping
 * an item or submitting from the title bar saves the term to history, opens the search list and
 * finishes the activity.
 */
package com.renrevex.search_module.search.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renrevex.base_library.utils.storage.StorageManagerUtil
import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBasePresenterFragment
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.search_module.R
import com.renrevex.search_module.search.ISearchView
import com.renrevex.search_module.search.SearchPresenter
import com.renrevex.search_module.search.bean.SearchDataBean
import com.renrevex.search_module.search.utils.SearchUtil
import com.renrevex.search_module.search.widget.SearchTitleBar
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import kotlinx.android.synthetic.main.search_layout.*
import kotlin.math.abs

class SearchFragment :
    MMHBasePresenterFragment<ISearchView, SearchPresenter>(),
    ISearchView {
    /**
     * Set from the intent's EXTRA_KEYWORD before the title bar reads it; null when the extra is
     * absent.
     */
    private var keyword: String? = null
    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        MMHStatusBarHelper.setStatusBarLightMode(activity)
        return inflater.inflate(R.layout.search_layout, container, false)
    }

    override fun onFirstUserVisible() {
        // Order matters: the keyword must be read before initTitleBar shows it.
        getIntentData()
        initRequest()
        initTitleBar()
        searchDel.setOnClickListener {
            // Clears history by writing an empty string to the same key SearchUtil uses, so
            // getUserSearchHistory then returns null.
            StorageManagerUtil.putToDiskDefault(
                "KEY_HISTORY_MMH",
                ""
            )
            searchRecentTitleContainer.visibility = View.GONE
            searchRecentContainer.visibility = View.GONE
            ToastUtil.toast("您已成功清除最近搜索", 1)
        }

        val data = SearchUtil.getUserSearchHistory()
        // Only the title row is toggled here; initRecentHotView hides or shows the container
        // itself.
        if (data.isNullOrEmpty()) {
            searchRecentTitleContainer.visibility = View.GONE
        } else {
            searchRecentTitleContainer.visibility = View.VISIBLE
        }
        initRecentHotView(searchRecentContainer, data)
    }

    override fun createPresenter(): SearchPresenter {
        // Passes this fragment as the view, so the presenter's callbacks arrive in mainResponse
        // and error.
        return SearchPresenter(activity, this)
    }

    private fun getIntentData() {
        keyword = activity.intent.getStringExtra("EXTRA_KEYWORD")
    }

    private fun initRequest() {
        presenter?.mainRequest()
    }

    private fun initTitleBar() {
        searchTitleBar.setTitle(keyword)
        searchTitleBar.setListener(object : SearchTitleBar.Listener {
            override fun back() {
                activity.finish()
            }

            override fun jumpSearchList(text: String) {
                SearchUtil.saveUserSearchHistory(text)
                dealJumpSearchList(text)
            }
        })
    }

    override fun mainResponse(data: SearchDataBean?) {
        // A null data or a null or empty list hides the hot-search title.
        if (data?.hotSearchHistoryList.isNullOrEmpty()) {
            if (searchHotTitleContainer.visibility != View.GONE) {
                searchHotTitleContainer.visibility = View.GONE
            }
        } else {
            if (searchHotTitleContainer.visibility != View.VISIBLE) {
                searchHotTitleContainer.visibility = View.VISIBLE
            }
        }
        val arrayList = arrayListOf<String>()
        // Items with a null or empty keyword are left out, so the list passed on may be shorter
        // than the response's list.
        for (i in data?.hotSearchHistoryList ?: mutableListOf()) {
            val text = i.keyword
            if (!text.isNullOrEmpty()) {
                arrayList.add(i.keyword!!)
            }
        }
        initRecentHotView(searchHotContainer, arrayList)
    }

    override fun error(errorBean: ErrorBean) {
    }

    private fun dealJumpSearchList(text: String) {
        AppJumpUtil.jumpSearchList(activity, text)
        activity.finish()
    }

    private fun initRecentHotView(viewGroup: ViewGroup, data: List<String>?) {
        if (data.isNullOrEmpty()) {
            if (viewGroup.visibility != View.GONE) {
                viewGroup.visibility = View.GONE
            }
        } else {
            if (viewGroup.visibility != View.VISIBLE) {
                viewGroup.visibility = View.VISIBLE
            }
            // Add or remove item views until the child count matches the data, then bind the texts
            val residueCount = data.size - viewGroup.childCount
            for (i in 0 until abs(residueCount)) {
                if (data[i].isNotEmpty()) {
                    if (residueCount > 0) {
                        viewGroup.addView(getItemView(viewGroup, i, data[i]))
                    } else if (residueCount < 0) {
                        viewGroup.removeViewAt(0)
                    }
                }
            }
            // Every child is cast to TextView, so the container must hold only views built by
            // getItemView.
            for (i in 0 until viewGroup.childCount) {
                (viewGroup.getChildAt(i) as TextView).text = data[i]
            }
        }
    }

    /**
     * Hot-search items whose index i from initRecentHotView is below 3 get the highlighted
     * background and colour; other hot items and all recent items get the normal style.
     */
    private fun getItemView(viewGroup: ViewGroup, i: Int, text: String): View {
        val textView = TextView(appContext)
        if (viewGroup.id == searchHotContainer.id && i < 3) {
            textView.setBackgroundResource(R.drawable.search_tag_select)
            textView.setTextColor(MMHColorConstant.getColorC21())
        } else {
            textView.setBackgroundResource(R.drawable.search_tag_normal)
            textView.setTextColor(appContext.resources.getColor(R.color.C5))
        }
        textView.textSize = 14f
        // A click acts like a title-bar search: it saves the term to history, opens the results
        // and closes this screen.
        textView.setOnClickListener {
            SearchUtil.saveUserSearchHistory(text)
            dealJumpSearchList(text)
        }
        return textView
    }
}
