/*
 * Home screen fragment that loads configured sections and then pages of recommended goods into one
 * grid. The first time it becomes visible, it sets up the tip view, sends the main request and
 * wires up refresh, grid and scroll listeners. A main response replaces the section list and,
 * unless it came from cache, asks for page 1 of recommendations. Each recommendation page is
 * appended, and the adapter is reset to sections plus goods. Hidden state drives the banner's
 * auto-turn and the status bar mode.
 */
package com.renrevex.home_module.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.renrevex.banner_library.TurnBanner
import com.renrevex.base_library.dynamic.fragment.IDynamicFragmentContainer
import com.renrevex.base_module.base.MMHBasePresenterFragment
import com.renrevex.home_module.HomePresenter
import com.renrevex.home_module.IHomeView
import com.renrevex.home_module.R
import com.renrevex.home_module.bean.HomeBean
import com.renrevex.home_module.bean.HomeConfigListBean
import com.renrevex.home_module.callback.IHomeCallback
import com.renrevex.home_module.widget.HomeTitleScrollListener
import com.renrevex.image_library.main.ImageRecyclerOnScrollListener
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.mmh_ui_module.recommend.IRecommendCallback
import com.renrevex.mmh_ui_module.recommend.RecommendRequestUtil
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.partition_library.IPartitionBean
import com.renrevex.smartrefresh.layout.api.RefreshFooter
import com.renrevex.smartrefresh.layout.api.RefreshHeader
import com.renrevex.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener
import com.renrevex.uikit_library.widget.empty.TipViewManager

import kotlinx.android.synthetic.main.home_layout.*

class HomeFragment : MMHBasePresenterFragment<IHomeView, HomePresenter>(), IHomeView, IDynamicFragmentContainer, IHomeCallback, IRecommendCallback {
    // Holds the sections from the latest main response; it is cleared and refilled on each
    // response.
    private var partList = mutableListOf<IPartitionBean>()
    private var recommendList = mutableListOf<MMHGoodsBean>()
    private var homeAdapter: HomeAdapter? = null
    private var banner: TurnBanner<HomeConfigListBean>? = null
    private var tipViewManager: TipViewManager? = null
    // This is the next recommendation page to request. startHomeRequest resets it to 1, and each
    // request post-increments it, so requests use 1, 2, 3 and so on.
    private var recommendPage = 1
    //状态栏
    private var ratio = 0f
    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup): View {
        MMHStatusBarHelper.setStatusBarDarkMode(activity)
        return inflater.inflate(R.layout.home_layout, container, false)
    }

    // The tip manager is built before the request so responses can show or hide tips. If a
    // response arrives before initRecyclerView, homeAdapter is still null and the ?. calls skip
    // the update.
    override fun onFirstUserVisible() {
        initTipManager();
        initHomeRequest();
        initRefreshLayout();
        initRecyclerView();
        initRecyclerViewScrollListener()
    }

    private fun initTipManager() {
        tipViewManager = TipViewManager(this)
        tipViewManager?.build()
        tipViewManager?.setOnTipViewClickListener(object : OnTipViewClickListener {
            override fun onClickListener(viewType: Int) {
                startHomeRequest(true)
            }
        })
    }

    private fun initHomeRequest() {
        startHomeRequest(true)
    }


    private fun initRefreshLayout() {
        homeRefreshLayout.setOnRefreshListener { startHomeRequest(false) }
        // Load-more asks for the next recommendation page, using the same counter as
        // startRequestRecommend.
        homeRefreshLayout.setOnLoadMoreListener { refreshLayout -> RecommendRequestUtil.requestRecommend(recommendPage++, this@HomeFragment) }
        homeRefreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onHeaderFingerMove(header: RefreshHeader?, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
                // The title bar is hidden while the refresh header is being dragged. It is shown
                // again on release or when the footer moves.
                if (homeBar.visibility != View.INVISIBLE) {
                    homeBar.visibility = View.INVISIBLE
                }
            }

            override fun onHeaderFingerRelease(header: RefreshHeader?, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
                if (homeBar.visibility != View.VISIBLE) {
                    homeBar.visibility = View.VISIBLE
                }
            }

            override fun onFooterMoving(footer: RefreshFooter?, isDragging: Boolean, percent: Float, offset: Int, footerHeight: Int, maxDragHeight: Int) {
                if (homeBar.visibility != View.VISIBLE) {
                    homeBar.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * 初始化布局
     */
    private fun initRecyclerView() {
        // Section span sizes such as HomeTwoPart's 1260 and 2520 are fractions of this span count.
        homeRecycler.layoutManager = GridLayoutManager(appContext, 2520)
        // The adapter is created once and reused if the view is set up again.
        if (homeAdapter == null) {
            homeAdapter = HomeAdapter(activity, this)
        }
        homeRecycler.adapter = homeAdapter
    }


    /**
     * 初始化监听
     */
    private fun initRecyclerViewScrollListener() {
        // Posting the scroll defers it until the grid has been laid out.
        this.homeRecycler.post {
            homeRecycler?.scrollToPosition(0)
        }
        homeRecycler.addOnScrollListener(ImageRecyclerOnScrollListener(this))
        baseUpView.initInRecyclerView(homeRecycler, homeRefreshLayout)
        homeRecycler.addOnScrollListener(HomeTitleScrollListener(activity, homeBar, object : HomeTitleScrollListener.RatioListener {
            override fun getRatio(ratioGet: Float) {
                ratio = ratioGet
            }
        }))
    }

    override fun createPresenter(): HomePresenter {
        return HomePresenter(this, this)
    }

    /**
     * 开始请求第一页
     */
    private fun startHomeRequest(showLoading: Boolean) {
        // Resetting the page makes a refresh restart recommendations from the first page.
        recommendPage = 1
        presenter?.mainRequest(showLoading)
    }

    override fun mainResponse(cache: Boolean, data: HomeBean.HomeDataBean) {
        // Cached data only fills the grid. The refresh finish and the recommendation request wait
        // for a non-cached response, so cache followed by network fetches recommendations only
        // once.
        if (!cache) {
            homeRefreshLayout?.finishRefresh()
        }
        partList.clear()
        if (!data.homeConfiglist.isNullOrEmpty()) {
            partList.addAll(data.homeConfiglist!!)
        }
        homeBar?.splashMessageCount()
        homeAdapter?.updateOrResetData(partList)
        if (!cache) startRequestRecommend()
    }

    // Recommendations are requested even when the main request fails, so goods can still appear
    // with no sections.
    override fun error(errorBean: ErrorBean) {
        homeRefreshLayout?.finishRefresh()
        startRequestRecommend()
    }

    /**
     * 开始请求推荐商品
     */
    private fun startRequestRecommend() {
        // Page 1 results replace any earlier goods instead of being appended to them.
        recommendList.clear()
        RecommendRequestUtil.requestRecommend(recommendPage++, this)
    }

    override fun onRecommendSuccess(response: List<MMHGoodsBean>) {
        tipViewManager?.hideTipView()
        // A page of fewer than 20 items is treated as the last one; for example, 15 items ends
        // load-more.
        if (response.size < 20) {
            homeRefreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            homeRefreshLayout?.finishLoadMore()
        }
        recommendList.addAll(response)
        // The adapter is reset with all sections plus every recommendation loaded so far.
        homeAdapter?.resetData(RecommendRequestUtil.getPartListConcatRecommend(partList, recommendList))
        // With no sections, tip view 3032 is shown even after goods have loaded.
        if (partList.isNullOrEmpty()) tipViewManager?.showTipView(3032)
    }

    override fun onRecommendError(errorBean: ErrorBean) {
        tipViewManager?.hideTipView()
        // With no sections, error code -1 shows tip 1002 and any other code shows 1001. With
        // sections, load-more stops and the grid is reset to the sections alone, which drops any
        // goods already shown.
        if (partList.isNullOrEmpty()) {
            if (errorBean.code == -1) {
                tipViewManager?.showTipView(1002)
            } else {
                tipViewManager?.showTipView(1001)
            }
        } else {
            homeRefreshLayout?.finishLoadMoreWithNoMoreData()
            homeAdapter?.resetData(partList)
        }
    }

    override fun setBannerView(banner: TurnBanner<HomeConfigListBean>) {
        this.banner = banner
    }


    fun splashUnReadCount() {
        homeBar?.splashMessageCount()
    }

    override fun onReUserVisible() {
        super.onReUserVisible()
        homeBar?.splashMessageCount()
    }


    // Releases the banner, adapter and tip manager when the fragment is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        banner?.destroy()
        homeAdapter?.onDestroy()
        tipViewManager?.onDestory()
    }

    override fun getFragment(): Fragment {
        return this
    }

    // A repeated click scrolls back to the top and closes any open refresh header or footer.
    override fun onRepeatClick(index: Int) {
        homeRecycler?.smoothScrollToPosition(0)
        homeRefreshLayout?.closeHeaderOrFooter()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // When shown again, a ratio above 0.5 selects light mode; for example, 0.7 gives light
            // and 0.3 gives dark. The banner turns only while the fragment is visible.
            if (ratio > 0.5f) {
                MMHStatusBarHelper.setStatusBarLightMode(activity);
            } else {
                MMHStatusBarHelper.setStatusBarDarkMode(activity);
            }
            banner?.startAutoTurn()
        } else {
            banner?.pauseAutoTurn()
        }
    }

}
