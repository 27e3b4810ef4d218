/*
 * Shows a two-tab member screen driven by intent extras, with an optional store picker in the top
 * bar. initData runs three steps in a fixed order. getExtra fills pageType, storeType,
 * sortBeanList and selectStore, which the title bar and pager then read. The pager adapter shares
 * this activity's listeners list and appends every fragment it creates, and choosing a store in
 * the dropdown calls refresh on each registered fragment. The picker and dropdown are set up only
 * when storeType is 2.
 */
package com.renrevex.income_module.member

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.renrevex.base_library.utils.GsonUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.income_module.R
import com.renrevex.income_module.base.utils.IncomeBaseDataUtil
import com.renrevex.income_module.member.listener.IMemberManageListener
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.util.MMHViewHelper
import com.renrevex.uikit_library.widget.MMHTopBarLayout
import com.renrevex.uikit_library.widget.dropdown.DropDownBean
import com.renrevex.uikit_library.widget.dropdown.DropDownView
import com.renrevex.uikit_library.widget.tablayout.MMHSlidingTabLayout
import com.renrevex.uikit_library.widget.tablayout.TabBean

import androidx.viewpager.widget.ViewPager

class MemberManageActivity : MMHBaseActivity() {

    /**
     * Index of the tab shown first: 0 selects the first tab, 1 the second.
     */
    private var pageType = 0
    private var storeType = 1
    private lateinit var sortBeanList: List<DropDownBean>
    private var selectStore: DropDownBean? = null

    /**
     * The same ArrayList instance is handed to the adapter, which adds fragments to it; this
     * activity only iterates it.
     */
    private var listeners = ArrayList<IMemberManageListener>()
    /**
     * Assigned only when storeType is 2, which is also the only case that registers the dropdown
     * listener that writes to it.
     */
    private lateinit var titleRightText: TextView

    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.member_manage)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The order matters, because initTitleBar and initViewPager both read the values that
        // getExtra sets.
        getExtra()
        initTitleBar()
        initViewPager()
    }

    private fun getExtra() {
        pageType = intent.getIntExtra("EXTRA_PAGE_TYPE", 0)
        storeType = intent.getIntExtra("EXTRA_STORE_TYPE", 1)
        // The parsed result is cast unchecked to a list of DropDownBean, and the same list feeds
        // both the selection below and the dropdown.
        sortBeanList = GsonUtil.getObjectOrList(
            intent.getStringExtra("EXTRA_STORE_LIST"),
            DropDownBean::class.java) as List<DropDownBean>
        selectStore = IncomeBaseDataUtil.getSelectStoreData(sortBeanList)
    }

    private fun initTitleBar() {
        findViewById<MMHTopBarLayout>(R.id.memberManageTitleBar).setTitle("会员管理")
        findViewById<MMHTopBarLayout>(R.id.memberManageTitleBar).addLeftBackImageButton()
            .setOnClickListener {
                finish()
            }
        // Store type 2 gets a store picker on the right of the top bar
        if (storeType == 2) {
            titleRightText = TextView(this).apply {
                layoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ).also {
                        it.rightMargin = MMHDisplayHelper.dip2px(12)
                    }
                textSize = 13f
                setTextColor(MMHColorConstant.getColorC5())
                gravity = Gravity.CENTER
                setSingleLine()
                maxWidth = MMHDisplayHelper.dip2px(132)
                ellipsize = TextUtils.TruncateAt.END
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    resources.getDrawable(R.drawable.base_down_arrow),
                    null
                )
                // Two trailing spaces add a gap before the arrow drawable; with no selected store
                // the label is only those spaces.
                text = "${selectStore?.text ?: ""}  "
                setOnClickListener {
                    // The safe call skips opening if the layout has no dropdown view with this id.
                    findViewById<DropDownView>(R.id.memberManageDropDownView)?.openBody(true)
                }
            }
            findViewById<MMHTopBarLayout>(R.id.memberManageTitleBar)
                .addRightView(titleRightText, MMHViewHelper.generateViewId())
            initDropdown()
        }
    }

    private fun initDropdown() {
        findViewById<DropDownView>(R.id.memberManageDropDownView).setOnItemClickListener { dropDownBean: DropDownBean, position: Int ->
            titleRightText.text = dropDownBean.text
            selectStore = dropDownBean
            listeners.forEach {
                it.refresh(selectStore)
            }
        }
        // The item listener is registered before the list is supplied.
        findViewById<DropDownView>(R.id.memberManageDropDownView).initList(sortBeanList)
    }

    private fun initViewPager() {
        findViewById<ViewPager>(R.id.memberManagePager).adapter =
            MemberManagePagerAdapter(supportFragmentManager, listeners, selectStore)
        findViewById<MMHSlidingTabLayout>(R.id.memberManageTab).setViewPager(
            findViewById<ViewPager>(R.id.memberManagePager),
            arrayOf(TabBean("会员分析"), TabBean("会员列表"))
        )
        // Set after the tab layout is bound, so the tab strip highlights the page chosen by
        // EXTRA_PAGE_TYPE.
        findViewById<ViewPager>(R.id.memberManagePager).currentItem = pageType
    }
}
