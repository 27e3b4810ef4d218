/*
 * Shows a two-pane category screen: a left list of categories, and a right pane with the banner
 * and items of the chosen category. Setup waits until the fragment is first visible, then builds
 * the tip view, starts the presenter's request and wires both lists. Results arrive in
 * mainResponse, which may run for a cached result and again for a fresh one, and failures arrive
 * in error. The panes are paired by index, so tapping left row n shows rightData[n].
 */
package com.renrevex.category_module

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrevex.base_library.dynamic.fragment.IDynamicFragmentContainer
import com.renrevex.base_module.base.MMHBasePresenterFragment
import com.renrevex.cate_module.R
import com.renrevex.category_module.adapter.left.CateLeftAdapter
import com.renrevex.category_module.adapter.left.CateLeftBean
import com.renrevex.category_module.adapter.right.CateRightAdapter
import com.renrevex.category_module.adapter.right.CateRightBean
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener
import com.renrevex.uikit_library.widget.empty.TipViewManager

class CateFragment : MMHBasePresenterFragment<ICateView, CatePresenter>(), ICateView, IDynamicFragmentContainer {
    private var leftAdapter: CateLeftAdapter? = null
    private var rightAdapter: CateRightAdapter? = null
    private var leftData: List<CateLeftBean>? = null
    private var rightData: List<CateRightBean>? = null
    private var tipViewManager: TipViewManager? = null
    override fun initView(inflater: LayoutInflater, container: ViewGroup): View {
        MMHStatusBarHelper.setStatusBarLightMode(activity as Activity?)
        return inflater.inflate(R.layout.cate_layout, container, false)
    }

    /**
     * All setup happens here rather than in the empty initData. initLeft and initRight read
     * view!!, so this must run after initView has returned the layout.
     */
    override fun onFirstUserVisible() {
        initTipManager()
        initRequest()
        initLeft()
        initRight()
    }

    override fun initData(savedInstanceState: Bundle?) {}
    private fun initTipManager() {
        tipViewManager = TipViewManager(this)
        tipViewManager?.build()
        tipViewManager?.setOnTipViewClickListener(object : OnTipViewClickListener {
            override fun onClickListener(index: Int) {
                // Tapping the tip view retries the same request the screen started with.
                presenter?.mainRequest(true)
            }
        })
    }

    private fun initRequest() {
        presenter?.mainRequest(true)
    }

    private fun initLeft() {
        val cateLeft: RecyclerView = view!!.findViewById(R.id.cateLeft)
        cateLeft.layoutManager = LinearLayoutManager(appContext)
        leftAdapter = CateLeftAdapter(activity)
        leftAdapter?.setListener(object : CateLeftAdapter.Listener {
            override fun click(cateLeftBean: CateLeftBean, position: Int) {
                // This guards against a left list longer than the right one. With three right
                // entries, tapping position 3 changes nothing.
                if ((rightData?.size ?: 0) > position) {
                    rightAdapter?.updateData(rightData?.get(position)?.banner, rightData?.get(position)?.itemList)
                }
            }
        })
        cateLeft.adapter = leftAdapter
    }

    private fun initRight() {
        val cateRight: RecyclerView = view!!.findViewById(R.id.cateRight)
        cateRight.layoutManager = LinearLayoutManager(appContext)
        rightAdapter = CateRightAdapter(activity)
        cateRight.adapter = rightAdapter
    }

    override fun mainResponse(cache: Boolean, leftData: MutableList<CateLeftBean>, rightData: MutableList<CateRightBean>) {
        // When cache is true the tip view is left as it is; only a response with cache false hides
        // it.
        if (!cache) {
            tipViewManager?.hideTipView()
        }
        this.leftData = leftData
        this.rightData = rightData
        leftAdapter?.updateData(leftData)
        // The right pane starts on the first category, and an empty right list leaves whatever it
        // already showed.
        if (rightData.isNotEmpty()) {
            rightAdapter?.updateData(rightData[0].banner, rightData[0].itemList)
        }
    }

    override fun error(errorBean: ErrorBean) {
        // A tip is shown only while no left data has arrived, so an error after any earlier
        // response keeps the existing lists on screen.
        if (leftData == null || leftData!!.isEmpty()) {
            if (errorBean.code == -1) {
                tipViewManager?.showTipView(1002)
            } else {
                tipViewManager?.showTipView(1001)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        tipViewManager?.onDestory()
    }

    override fun createPresenter(): CatePresenter {
        return CatePresenter(this, this)
    }

    override fun getFragment(): Fragment {
        return this
    }

    /**
     * Reapplies the light status bar each time the fragment is shown again, because initView sets
     * it only when the view is created.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            MMHStatusBarHelper.setStatusBarLightMode(activity as Activity?)
        }
    }

    override fun onRepeatClick(index: Int) {}
}
