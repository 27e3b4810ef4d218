/*
 * Shows a paged list of members for a selected store, with a sort header, pull-to-refresh,
 * load-more and tip views for empty or failed results. Setup runs on first visibility and ends
 * with a page-1 request. The presenter sends page-1 results to mainRefreshResponse, later pages to
 * mainLoadResponse, and failures to mainError. The fields page, sortId and selectStore are the
 * request state that startRequest reads, and list is the backing list passed to the adapter after
 * each response. Sort clicks, the tip view and refresh from the listener all reset to page 1
 * before requesting.
 */
package com.renrevex.income_module.member.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrevex.base_module.base.MMHBasePresenterFragment
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.income_module.R
import com.renrevex.income_module.member.list.bean.MemberDataBean
import com.renrevex.income_module.member.list.utils.MemberListDataUtil
import com.renrevex.income_module.member.listener.IMemberManageListener
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.smartrefresh.layout.SmartRefreshLayout
import com.renrevex.smartrefresh.layout.api.RefreshLayout
import com.renrevex.smartrefresh.layout.listener.OnLoadMoreListener
import com.renrevex.smartrefresh.layout.listener.OnRefreshListener
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.widget.dropdown.DropDownBean
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener
import com.renrevex.uikit_library.widget.empty.TipViewManager
import com.renrevex.uikit_library.widget.sort.CommonSortBean
import com.renrevex.uikit_library.widget.sort.CommonSortHeadView

class MemberListFragment : MMHBasePresenterFragment<IMemberListView, MemberListPresenter>(), IMemberListView, IMemberManageListener {

    private var adapter: MemberListAdapter? = null
    /**
     * Backing list of all rows loaded so far; a page-1 response clears it and later pages append
     * to it.
     */
    private var list = mutableListOf<MemberDataBean>()
    private var tipViewManager: TipViewManager? = null
    private var selectStore: DropDownBean? = null
    private var sortId: String? = null
    /**
     * One-based page number sent as pageNum; it is set before each request and stepped back after
     * a failed load-more.
     */
    private var page: Int = 1

    override fun initView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.member_list, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        getExtra()
    }

    private fun getExtra() {
        arguments?.let {
            // A null store (none selected) leaves selectStore null, so no shop is sent.
            selectStore = it.getSerializable("EXTRA_SELECT_STORE") as DropDownBean?
        }
    }

    /**
     * The views are wired before the first request, so responses find the tip manager, refresh
     * layout and adapter already set.
     */
    override fun onFirstUserVisible() {
        initSort()
        initTipManager()
        initRefresh()
        initRecycler()
        startRequest(true)
    }

    private fun initSort() {
        val sort = requireView().findViewById<CommonSortHeadView>(R.id.memberListSort)
        sort.initData(MemberListDataUtil.createSortData())
        sort.setOnItemClickListener(object : CommonSortHeadView.OnItemClickListener {
            override fun onHeadClick(bean: CommonSortBean, position: Int) {
                page = 1
                // Arrow status 0 clears sortId, so the presenter leaves it out; any other status
                // sends the bean's realRequestKey.
                sortId = when (bean.arrowStatus) {
                    0 -> {
                        null
                    }
                    else -> {
                        bean.realRequestKey
                    }
                }
                startRequest(true)
            }
        })
    }

    private fun initTipManager() {
        tipViewManager = TipViewManager(this)
        tipViewManager?.build(MMHDisplayHelper.dip2px(44))
        tipViewManager?.let {
            it.setOnTipViewClickListener(object : OnTipViewClickListener {
                override fun onClickListener(type: Int) {
                    startRequest(true)
                }
            })
        }
    }

    private fun initRefresh() {
        val refresh = requireView().findViewById<SmartRefreshLayout>(R.id.memberListRefresh)
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Pull-to-refresh restarts at page 1 without the loading overlay; load-more asks
                // for the next page, for example page 2 after the first.
                page = 1
                startRequest(false)
            }
        })
        refresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                page += 1
                startRequest(false)
            }
        })
    }

    private fun initRecycler() {
        val recycler = requireView().findViewById<RecyclerView>(R.id.memberListRecycler)
        recycler.layoutManager = LinearLayoutManager(activity)
        adapter = MemberListAdapter(activity)
        requireView().findViewById<RecyclerView>(R.id.memberListRecycler).adapter = adapter
    }


    /**
     * Passing true shows the loading overlay, which the presenter hides on success or error; pull
     * gestures pass false. A null store sends no shopId.
     */
    private fun startRequest(loading: Boolean) {
        if (loading) {
            LoadingUtil.showLoading(this)
        }
        presenter?.mainRequest(selectStore?.requestKey, sortId, page)
    }

    /**
     * Replaces the list with a page-1 result. A null or empty result shows tip 3000 and leaves the
     * list empty. Fewer than 20 rows, the page size the presenter requests, marks the last page
     * and closes load-more; 20 rows leave it open.
     */
    override fun mainRefreshResponse(data: MutableList<MemberDataBean>?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.memberListRefresh)?.finishRefresh()
        tipViewManager?.hideTipView()
        // Clearing before filling keeps rows from an earlier store or sort out of the new result.
        list.clear()
        when {
            data == null || data!!.isEmpty() -> {
                tipViewManager?.showTipView(3000)
            }
            data.size < 20 -> {
                requireView().findViewById<SmartRefreshLayout>(R.id.memberListRefresh)?.finishLoadMoreWithNoMoreData()
                list.addAll(data)
            }
            else -> {
                list.addAll(data)
            }
        }
        adapter?.updateItems(list)
    }

    /**
     * Appends a later page. A null, empty or short page, for example 7 of 20 rows, ends load-more
     * with no more data; a full page of 20 finishes this load and keeps load-more open.
     */
    override fun mainLoadResponse(data: MutableList<MemberDataBean>?) {
        when {
            data == null || data!!.isEmpty() -> {
                requireView().findViewById<SmartRefreshLayout>(R.id.memberListRefresh)?.finishLoadMoreWithNoMoreData()
            }
            data.size < 20 -> {
                requireView().findViewById<SmartRefreshLayout>(R.id.memberListRefresh)?.finishLoadMoreWithNoMoreData()
                list.addAll(data)
            }
            else -> {
                requireView().findViewById<SmartRefreshLayout>(R.id.memberListRefresh)?.finishLoadMore()
                list.addAll(data)
            }
        }
        adapter?.updateItems(list)
    }

    /**
     * Ends both refresh and load-more as failed, so neither indicator is left running whichever
     * request failed.
     */
    override fun mainError(errorBean: ErrorBean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.memberListRefresh)?.finishRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.memberListRefresh)?.finishLoadMore(false)
        // Rolls page back so the next load-more asks for the same page again: a failed request for
        // page 3 leaves page at 2, and the next load-more raises it back to 3.
        if (page > 1) {
            page -= 1
        }
        tipViewManager?.hideTipView()
        // Tip views appear only when nothing is loaded; rows already on screen stay as they are.
        // Code -1 picks tip 1002, any other code picks 1001.
        if (list!!.isEmpty()) {
            if (errorBean?.code == -1) {
                tipViewManager?.showTipView(1002)
            } else {
                tipViewManager?.showTipView(1001)
            }
        }
    }

    override fun createPresenter(): MemberListPresenter {
        return MemberListPresenter(this)
    }

    /**
     * Called through IMemberManageListener with a new store; it resets to page 1 and reloads with
     * the loading overlay, keeping the current sortId.
     */
    override fun refresh(selectStore: DropDownBean?) {
        this.selectStore = selectStore
        page = 1
        startRequest(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the tip manager built in initTipManager.
        tipViewManager?.onDestory()
    }
}
