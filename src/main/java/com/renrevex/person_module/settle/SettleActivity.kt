/*
 * Shows a paged list of pending-settlement entries with pull-to-refresh and load-more. initData
 * wires the tip view, title bar, refresh layout and list, then asks SettlePresenter for page 1.
 * Refresh resets page to 1 and load-more increments it before both call the same request. The
 * presenter replies to mainRefreshResponse when the requested page was 1 and to mainLoadResponse
 * otherwise, so the shared page field decides which path handles the reply. Both callbacks write
 * into the one list handed to the adapter in initRecycler and push it again with updateItems,
 * while mainError rolls page back and shows a tip only while the list is empty.
 */
package com.renrevex.person_module.settle

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrevex.base_module.base.MMHBasePresenterActivity
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.R
import com.renrevex.person_module.settle.bean.SettleDataBean
import com.renrevex.smartrefresh.layout.SmartRefreshLayout
import com.renrevex.smartrefresh.layout.api.RefreshLayout
import com.renrevex.smartrefresh.layout.listener.OnLoadMoreListener
import com.renrevex.smartrefresh.layout.listener.OnRefreshListener
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.MMHTopBarLayout
import com.renrevex.uikit_library.widget.empty.TipViewManager

/**
 * 描述：待结算金额
 */
class SettleActivity : MMHBasePresenterActivity<ISettleView,SettlePresenter>(),ISettleView{

    /** 管理提示页*/
    private var tipViewManager: TipViewManager? = null

    /** 适配器*/
    private var adapter: SettleAdapter? = null

    /** 数据列表*/
    private val list: ArrayList<SettleDataBean> = arrayListOf()

    /** 页码*/
    private var page : Int = 1

    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.settle_layout)
    }

    override fun initData(savedInstanceState: Bundle?) {
        initTipManager()
        initTitleBar()
        initRefresh()
        initRecycler()
        // The first request uses page 1, so its reply lands in mainRefreshResponse.
        startRequest(true)
    }

    /**
     * 初始化提示页面*/
    private fun initTipManager(){
        tipViewManager = TipViewManager(this).also {
            it.let {
                it.build()
                it.setOnTipViewClickListener {
                    //重新请求
                    startRequest(true)
                }
            }
        }
    }

    /**
     * 初始化标题栏*/
    private fun initTitleBar(){
        findViewById<MMHTopBarLayout>(R.id.settleTitleBar).setTitle("待结算金额")
        findViewById<MMHTopBarLayout>(R.id.settleTitleBar).addLeftBackImageButton().setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })
    }

    /**
     * 初始化下拉刷新控件*/
    private fun initRefresh(){
        findViewById<SmartRefreshLayout>(R.id.settleRefresh).setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                // Resetting to 1 makes the presenter route the reply to mainRefreshResponse, which
                // clears the old list.
                page = 1
                startRequest(false)
            }
        })
        findViewById<SmartRefreshLayout>(R.id.settleRefresh).setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // Incrementing before the request means a failed load must step page back, which
                // mainError does.
                page++
                startRequest(false)
            }
        })
    }

    /**
     * 初始化列表及适配器*/
    private fun initRecycler(){
        findViewById<RecyclerView>(R.id.settleRecycler).layoutManager = LinearLayoutManager(this)
        adapter = SettleAdapter(this)
        findViewById<RecyclerView>(R.id.settleRecycler).adapter = adapter
        adapter?.updateItems(list)
    }

    /**
     * 请求数据*/
    private fun startRequest(isLoading : Boolean){
        presenter?.mainRequest(page)
    }

    override fun mainRefreshResponse(data: List<SettleDataBean>?) {
        findViewById<SmartRefreshLayout>(R.id.settleRefresh)?.finishRefresh()
        tipViewManager?.hideTipView()
        // Cleared before the branch so that an empty refresh also empties the shown list.
        list.clear()
        // An empty reply shows a tip view. Fewer than 20 items, e.g. 7, is taken as the last page
        // and ends load-more, while a full page of 20 leaves load-more on.
        if(data.isNullOrEmpty()){
            tipViewManager?.showTipView(3000)
        }else if(data.size < 20){
            findViewById<SmartRefreshLayout>(R.id.settleRefresh)?.finishLoadMoreWithNoMoreData()
            list.addAll(data)
        }else{
            list.addAll(data)
        }
        adapter?.updateItems(list)
    }

    override fun mainLoadResponse(data: List<SettleDataBean>?) {
        // An empty later page only ends load-more; the list keeps what earlier pages added.
        if(data.isNullOrEmpty()){
            findViewById<SmartRefreshLayout>(R.id.settleRefresh)?.finishLoadMoreWithNoMoreData()
        }else if(data.size < 20){
            findViewById<SmartRefreshLayout>(R.id.settleRefresh)?.finishLoadMoreWithNoMoreData()
            list.addAll(data)
        }else{
            findViewById<SmartRefreshLayout>(R.id.settleRefresh)?.finishLoadMore()
            list.addAll(data)
        }
        adapter?.updateItems(list)
    }

    override fun mainError(errorBean: ErrorBean) {
        // Both indicators are stopped because the failed request may have come from either refresh
        // or load-more.
        findViewById<SmartRefreshLayout>(R.id.settleRefresh)?.finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.settleRefresh)?.finishLoadMore(false)
        // A page above 1 can only come from load-more, so step back to retry that page.
        if(page > 1){
            page--
        }
        tipViewManager?.hideTipView()
        // The error tip replaces content only when nothing is shown; with items already loaded,
        // the presenter's toast is the only feedback.
        if(list.isNullOrEmpty()){
            if(errorBean.code == -1){
                tipViewManager?.showTipView(1002)
            }else{
                tipViewManager?.showTipView(1001)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        tipViewManager?.onDestory()
    }

    override fun createPresenter(): SettlePresenter {
        return SettlePresenter(this)
    }
}
