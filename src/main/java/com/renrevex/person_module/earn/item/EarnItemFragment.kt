/*
 * Shows one paged list of earnings, filtered by a status passed in the arguments, and loads it
 * lazily the first time the page becomes visible. onFirstUserVisible sets up the tip manager,
 * refresh layout and adapter before it sends the first request. The presenter then calls back
 * mainRefreshResponse for page 1, mainLoadResponse for later pages, or mainError. The fragment
 * owns page and list. Pull-to-refresh resets page to 1, load-more increments it before requesting,
 * and mainError rolls it back.
 */
package com.renrevex.person_module.earn.item

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrevex.base_module.base.MMHBasePresenterFragment
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.R
import com.renrevex.person_module.earn.bean.EarnDataBean
import com.renrevex.smartrefresh.layout.SmartRefreshLayout
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener
import com.renrevex.uikit_library.widget.empty.TipViewManager

import java.util.ArrayList

class EarnItemFragment : MMHBasePresenterFragment<IEarnItemView, EarnItemPresenter>(), IEarnItemView {

    override fun initView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.earn_layout_item, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        getExtra()
    }
//收益筛选类型
    private var earnStatus = 0

    private fun getExtra() {
        val extra = arguments
        if (extra != null) {
            // getInt returns 0 when the key is absent, which matches the default earnStatus.
            earnStatus = extra.getInt("EXTRA_EARN_STATUS")
        }
    }

//空布局管理器
    private var tipViewManager: TipViewManager? = null
//适配器
    private var adapter: EarnItemAdapter? = null
//数据源
    private var list = ArrayList<EarnDataBean>()
//请求页数
    private var page = 1

//第一次显示
    override fun onFirstUserVisible() {
        initTipManager()
        initRefresh()
        initRecycler()
        // page is still 1 here, so the presenter routes this first result to mainRefreshResponse.
        startRequest(true)
    }

//初始化空布局
    private fun initTipManager() {
        tipViewManager = TipViewManager(this@EarnItemFragment)
        tipViewManager?.build()
        tipViewManager?.setOnTipViewClickListener(object : OnTipViewClickListener {
            override fun onClickListener(viewId: Int) {
                // A retry from the tip view reuses whatever page value is current.
                startRequest(true)
            }
        })
    }

//初始化刷新控件
    private fun initRefresh() {
        view!!.findViewById<SmartRefreshLayout>(R.id.earnRefresh).setOnRefreshListener {
            page = 1
            startRequest(false)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.earnRefresh).setOnLoadMoreListener {
            // page is incremented before the request, so if page 2 fails, mainError brings it back
            // to 1.
            page++
            startRequest(false)
        }
    }

//初始化列表
    private fun initRecycler() {
        view!!.findViewById<RecyclerView>(R.id.earnRecycler).layoutManager = LinearLayoutManager(activity)
        adapter = EarnItemAdapter(activity)
        view!!.findViewById<RecyclerView>(R.id.earnRecycler).adapter = adapter

        // Hands over the fragment's own list; each response edits this list and passes it again.
        adapter?.updateItems(list)
    }

//开始请求数据
    private fun startRequest(showLoading: Boolean) {
        // The page value decides the callback: 1 gives mainRefreshResponse, anything else gives
        // mainLoadResponse.
        presenter?.mainRequest(page, earnStatus)
    }

    override fun mainRefreshResponse(data: MutableList<EarnDataBean>?) {
        view!!.findViewById<SmartRefreshLayout>(R.id.earnRefresh)?.finishRefresh()
        tipViewManager?.hideTipView()
        // The list is cleared before data is checked, so an empty page-1 response removes the old
        // rows and shows the empty tip.
        list.clear()
        if (data.isNullOrEmpty()) {
            //空数据提示
            tipViewManager?.showTipView(3000)
        } else {
            // A page with fewer than 20 rows is treated as the last one; for example, 12 rows
            // disables load-more.
            if (data.size < 20) {
                view!!.findViewById<SmartRefreshLayout>(R.id.earnRefresh)?.finishLoadMoreWithNoMoreData()
            }
            list.addAll(data)
        }
        adapter?.updateItems(list)
    }

    override fun mainLoadResponse(data: MutableList<EarnDataBean>?) {
        if (data.isNullOrEmpty()) {
            // An empty later page ends paging and adds no rows.
            view!!.findViewById<SmartRefreshLayout>(R.id.earnRefresh)?.finishLoadMoreWithNoMoreData()
        } else {
            if (data.size < 20) {
                view!!.findViewById<SmartRefreshLayout>(R.id.earnRefresh)?.finishLoadMoreWithNoMoreData()
            } else {
                view!!.findViewById<SmartRefreshLayout>(R.id.earnRefresh)?.finishLoadMore()
            }
            list.addAll(data)
        }
        adapter?.updateItems(list)
    }

    override fun mainError(errorBean: ErrorBean) {
        // Both spinners are finished as failed, because the failing request may have been either a
        // refresh or a load-more.
        view!!.findViewById<SmartRefreshLayout>(R.id.earnRefresh)?.finishRefresh(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.earnRefresh)?.finishLoadMore(false)
        // A failed load-more asks for the same page again next time.
        if (page > 1) {
            page--
        }
        tipViewManager?.hideTipView()
        // The tip appears only when nothing is listed; otherwise the rows stay and only the
        // presenter's toast reports the error.
        if (list.isNullOrEmpty()) {
            if (errorBean.code == -1) {
                //网络错误提示
                tipViewManager?.showTipView(1002)
            } else {
                //请求错误提示
                tipViewManager?.showTipView(1001)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        tipViewManager?.onDestory()
    }

    override fun createPresenter(): EarnItemPresenter {
        return EarnItemPresenter(this)
    }
}
