/*
 * Shows goods search results in a grid, either loaded page by page through SearchListPresenter or
 * taken from a goods list passed in the intent, which turns off refresh, paging, sorting and
 * filtering. initView reads the intent first, because the title bar and sort setup read
 * searchListType, which getIntentData sets. initData then starts the first requests and builds the
 * recycler. queryCursor, orderByType and the filter ids are shared state that every startRequest
 * call reads. Results come back through mainResponse, error and queryFilterInfoResponse.
 */
package com.renrevex.search_module.list.view

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.renrevex.base_library.utils.GsonUtil
import com.renrevex.base_module.base.MMHBasePresenterActivity
import com.renrevex.base_module.bean.goods.GoodsItemBean
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.router_library.jump.RouterJumpUtils
import com.renrevex.search_module.R
import com.renrevex.search_module.list.ISearchListView
import com.renrevex.search_module.list.SearchListPresenter
import com.renrevex.search_module.list.bean.SearchListFilterDataBean
import com.renrevex.search_module.list.bean.SearchListFilterTagBean
import com.renrevex.search_module.list.callback.ISearchListCallback
import com.renrevex.search_module.list.utils.SearchListStyle
import com.renrevex.search_module.list.utils.SearchListType
import com.renrevex.search_module.list.utils.SearchListUtil
import com.renrevex.search_module.list.widget.SearchListFilter
import com.renrevex.search_module.list.widget.SearchListTitleBar
import com.renrevex.smartrefresh.layout.api.RefreshLayout
import com.renrevex.smartrefresh.layout.listener.OnLoadMoreListener
import com.renrevex.smartrefresh.layout.listener.OnRefreshListener
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener
import com.renrevex.uikit_library.widget.empty.TipViewManager
import com.renrevex.uikit_library.widget.sort.CommonSortBean
import com.renrevex.uikit_library.widget.sort.CommonSortHeadView

import kotlinx.android.synthetic.main.search_list_layout.*

/**
 * 搜索列表
 */
class SearchListActivity :
    MMHBasePresenterActivity<ISearchListView, SearchListPresenter>(),
    ISearchListView, ISearchListCallback {

    // Shown in the title bar only when keyword is null.
    private var title: String? = null

    private var keyword: String? = null

    private var cateId: Long = 0

    private var brandId: Long = 0

    private var brandCateId: Long = 0

    // Paging cursor sent with each request; 0 means first page, and after each response it holds
    // the cursor the presenter returned.
    private var queryCursor: Int = 0

    // All goods received since the last first-page response, so each page is partitioned together
    // with the earlier ones.
    private var searchList: ArrayList<MMHGoodsBean> = ArrayList()

    // 排序方式，默认为1
    private var orderByType: Int = 1

    // 自定义筛选项
    private var filterCateId: Long = 0

    // 0 means no filter chosen, and startRequest then sends the intent's brandId instead.
    private var filterBrandId: Long = 0

    private var searchListAdapter: SearchListAdapter? = null

    private var tipViewManager: TipViewManager? = null

    // Non-null only when the intent carried a goods list; that list is shown as is, with no
    // requests.
    private var activityData: List<GoodsItemBean>? = null

    // Chooses between request mode and pre-supplied mode; set in getIntentData before any other
    // setup reads it.
    private var searchListType: Int = SearchListType.TYPE_REQUEST


    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.search_list_layout)

        getIntentData()
        initTitleBar()
        initSort()
        initTipManager()
    }


    private fun getIntentData() {
        val intent = activity.intent
        intent.getStringExtra("EXTRA_TITLE")?.let {
            title = it
        }

        intent.getStringExtra("EXTRA_KEYWORD")?.let {
            keyword = it
        }

        // Missing ids default to 0, except brandCateId, which defaults to -1.
        cateId = intent.getLongExtra("EXTRA_CATE_ID", 0)

        brandId = intent.getLongExtra("EXTRA_BRAND_ID", 0)

        brandCateId = intent.getLongExtra("EXTRA_BRAND_CATE_ID", -1)

        // A null result, such as when parsing yields nothing, keeps the screen in request mode.
        activityData = GsonUtil.getObjectOrList(
            intent.getStringExtra("EXTRA_DATA_ACTIVITY"),
            GoodsItemBean::class.java
        ) as List<GoodsItemBean>?
        if (activityData == null) {
            searchListType = SearchListType.TYPE_REQUEST
            searchListRefreshLayout.setEnableRefresh(true)
            searchListRefreshLayout.setEnableLoadMore(true)
        } else {
            searchListType = SearchListType.TYPE_REQUEST_NO
            // With pre-supplied data there is nothing to refresh or page, so both gestures are
            // off.
            searchListRefreshLayout.setEnableRefresh(false)
            searchListRefreshLayout.setEnableLoadMore(false)
        }
    }

    private fun initTitleBar() {
        searchListTitleBar.setSearchListType(searchListType)
        searchListTitleBar.setTitle(keyword ?: title)
        searchListTitleBar.setListener(object : SearchListTitleBar.Listener {
            override fun back() {
                finish()
            }

            override fun clickTitle() {
                // 点击搜索框，跳转搜索
                AppJumpUtil.jumpSearch(activity, keyword)
            }

            // Rebuilds the adapter's current items for the new style, with a white background for
            // the list style and the common background colour for the others.
            override fun changeRecyclerStyle(style: Int) {
                // 更改样式刷新数据
                if (style == SearchListStyle.STYLE_LIST) {
                    searchListRefreshLayout?.setBackgroundColor(Color.WHITE)
                } else {
                    searchListRefreshLayout?.setBackgroundColor(MMHColorConstant.getColorBg())
                }

                searchListAdapter?.setData(
                    SearchListUtil.changeRecyclerStyle(
                        style,
                        searchListAdapter?.getList()
                    )
                )

                // Redraws every row, since the whole item list was swapped.
                searchListAdapter?.notifyDataSetChanged()


            }
        })
    }

    private fun initSort() {
        // Pre-supplied mode hides the sort bar and filter entry, so no listeners are set.
        if (searchListType == SearchListType.TYPE_REQUEST_NO) {
            searchListSortContainer.visibility = View.GONE
            return
        }
        searchListSortContainer.visibility = View.VISIBLE

        // 排序方式
        searchListSort.initData(SearchListUtil.createSearchSortData())
        searchListSort.setOnItemClickListener(object : CommonSortHeadView.OnItemClickListener {
            override fun onHeadClick(value: CommonSortBean, position: Int) {
                // Any sort change starts again from the first page, sending the chosen item's
                // realRequestKeyNum as the order type.
                queryCursor = 0

                orderByType = value.realRequestKeyNum


                startRequest(true)
            }
        })

        // 筛选侧栏
        searchListFilterBtn.setOnClickListener {
            if (searchListFilterDrawer.isDrawerOpen(searchListFilterView)) {
                searchListFilterDrawer.closeDrawer(searchListFilterView)
            } else {
                searchListFilterDrawer.openDrawer(searchListFilterView)
            }
        }

        searchListFilterView.setListener(object : SearchListFilter.Listener {
            // Filter choices reload the list from page one and query the filter info again with
            // the chosen ids, so the drawer options follow the selection.
            override fun click(filterCateId: Long, filterBrandId: Long) {
                queryCursor = 0

                this@SearchListActivity.filterCateId = filterCateId
                this@SearchListActivity.filterBrandId = filterBrandId

                startRequest(true)

                startQueryFilterInfoRequest(
                    filterCateId,
                    filterBrandId
                )
            }

            // Clearing both filter ids makes startRequest fall back to the intent's cateId and
            // brandId, and the filter info is queried again for those ids.
            override fun reset() {
                queryCursor = 0

                filterCateId = 0
                filterBrandId = 0

                startRequest(true)

                startQueryFilterInfoRequest(cateId, brandId)
            }

            // Confirm only closes the drawer, because click and reset have already sent their
            // requests.
            override fun confirm() {
                searchListFilterDrawer.closeDrawer(searchListFilterView)
            }
        })
    }


    private fun initSearchListFoot() {
        // 底部按钮
        if (searchListType == SearchListType.TYPE_REQUEST) {
            searchListFoot.visibility = View.VISIBLE
            searchListFoot.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    RouterJumpUtils.jumpToModule(activity, "baobaowang://person_module/foot")
                }
            })
        } else {
            searchListFoot.visibility = View.GONE
        }
    }


    private fun initTipManager() {
        tipViewManager = TipViewManager(searchListErrorView)
        tipViewManager?.buildHsionBar()
        tipViewManager?.setOnTipViewClickListener(object : OnTipViewClickListener {
            // Retry reloads with the loading indicator from the current queryCursor, without
            // resetting it.
            override fun onClickListener(position: Int) {
                startRequest(true)
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        initRequest()

        initRefreshLayout()

        initRecyclerView()

        initRecyclerViewScrollListener()
    }


    private fun initRequest() {
        // Pre-supplied mode never requests; request mode loads the first page and the filter
        // options together.
        if (searchListType != SearchListType.TYPE_REQUEST) {
            return
        }
        // 开始请求数据
        startRequest(true)
        startQueryFilterInfoRequest(cateId, brandId)
    }

    private fun startQueryFilterInfoRequest(cateId: Long, brandId: Long) {
        presenter?.queryFilterInfo(keyword, cateId, brandId, brandCateId)
    }

    // showLoading is true for user actions such as sort, filter and retry, and false for
    // pull-to-refresh and load-more, which show their own indicators.
    private fun startRequest(showLoading: Boolean) {
        // Before a first-page load the refresh layout status is reset.
        if (queryCursor == 0) {
            searchListRefreshLayout.resetStatus()
        }
        // A filter id of 0 falls back to the intent id: filterCateId 0 with cateId 12 sends 12,
        // while filterCateId 7 sends 7.
        presenter?.mainRequest(
            showLoading,
            queryCursor,
            keyword,
            if (filterCateId == 0L) cateId else filterCateId,
            if (filterBrandId == 0L) brandId else filterBrandId,
            orderByType,
            brandCateId
        )
    }

    private fun initRefreshLayout() {
        searchListRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh reloads page one; load-more below sends the cursor saved from
                // the last response.
                queryCursor = 0

                startRequest(false)
            }
        })
        searchListRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                startRequest(false)
            }
        })
    }


    private fun initRecyclerView() {
        searchListRecycler.layoutManager = GridLayoutManager(activity, 2520)

        // The adapter is created only once, so a second call keeps its existing items.
        if (searchListAdapter == null) {
            searchListAdapter = SearchListAdapter(activity, this)
        }

        if (searchListType == SearchListType.TYPE_REQUEST_NO) {
            // Pre-supplied goods are transformed and partitioned here, since no response will ever
            // fill the list.
            searchListAdapter?.setData(
                SearchListUtil.getGoodsPartData(
                    searchListAdapter?.getList(),
                    SearchListUtil.transformGoodsData(activityData)
                )
            )
        }
        searchListRecycler.adapter = searchListAdapter
    }

    private fun initRecyclerViewScrollListener() {
        baseUpView.initInRecyclerView(searchListRecycler, searchListRefreshLayout)
    }


    // queryCursor still holds the cursor that was requested, so 0 here means a first-page answer
    // and earlier results are dropped.
    override fun mainResponse(goodsList: List<GoodsItemBean>?, cursor: Int) {
        searchListRefreshLayout?.finishRefresh()
        tipViewManager?.hideTipView()

        if (queryCursor == 0) {
            searchList.clear()
        }

        // 列表数据为空
        if (goodsList.isNullOrEmpty()) {
            // An empty first page shows the empty tip; an empty later page marks the end of the
            // list, and the cursor is stored either way.
            if (queryCursor == 0) {
                tipViewManager?.showTipView(3005)
            } else {
                searchListRefreshLayout?.finishLoadMoreWithNoMoreData()
            }
            queryCursor = cursor
            return
        }

        // 列表有数据
        queryCursor = cursor
        searchListRefreshLayout?.finishLoadMore()

        // 结构化数据并添加
        searchList.addAll(SearchListUtil.transformGoodsData(goodsList))
        // Partitions are rebuilt from the whole accumulated list; after a 20-item first page and a
        // 20-item second page, all 40 goods are partitioned.
        val partDataList = SearchListUtil.getGoodsPartData(searchListAdapter?.getList(), searchList)
        // 根据分区数据处理
        if ((searchListAdapter?.getList()?.size ?: 0) == 0) {
            // 首次请求
            searchListAdapter?.resetData(partDataList)
        } else {
            // 更新分页数据
            searchListAdapter?.updatePartition(partDataList[0], 0)
        }
    }

    // Stops both refresh and load-more indicators, since either request may have failed; code -1
    // shows a different tip from other failures.
    override fun error(errorBean: ErrorBean) {
        searchListRefreshLayout?.finishRefresh()
        searchListRefreshLayout?.finishLoadMore()

        if (errorBean.code == -1) {
            tipViewManager?.showTipView(1002)
        } else {
            tipViewManager?.showTipView(1001)
        }
    }

    override fun queryFilterInfoResponse(
        tagBean: SearchListFilterTagBean,
        response: SearchListFilterDataBean?
    ) {
        // The category and brand options are built with the ids from tagBean, and the count
        // defaults to 0 when the response is null.
        searchListFilterView.initData(
            SearchListUtil.createCateCateData(
                response?.categoryList,
                tagBean.categoryId
            ),
            SearchListUtil.createCateBrandData(
                response?.brandList,
                tagBean.brandId
            ),
            response?.count ?: 0
        )
    }

    override fun createPresenter(): SearchListPresenter {
        return SearchListPresenter(this, this)
    }
}
