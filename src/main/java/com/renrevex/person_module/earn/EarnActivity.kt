/*
 * Shows rebate data as a header filled by one request, above two tabs of rebate items paged by
 * EarnPagerAdapter. initView only sets the layout. initData then reads the starting tab from the
 * intent, builds the title bar and pager, and asks EarnPresenter for data. The result comes back
 * through mainResponse into the header view.
 */
package com.renrevex.person_module.earn

import android.os.Bundle
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.renrevex.base_module.base.MMHBasePresenterActivity
import com.renrevex.base_module.widget.dialog.PointTitleContentUtil
import com.renrevex.person_module.R
import com.renrevex.person_module.earn.bean.EarnBean
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.util.MMHViewHelper
import com.renrevex.uikit_library.widget.tablayout.TabBean
import kotlinx.android.synthetic.main.earn_layout.*

/**
 * 返利Activity
 */
class EarnActivity: MMHBasePresenterActivity<IEarnView, EarnPresenter>(),IEarnView {
    // Index of the tab to open first; it is 0 when the intent has no value.
    private var earnStatus=0
    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.earn_layout)
    }

    override fun initData(savedInstanceState: Bundle?) {
        getExtra()
        initTitleBar()
        initViewPager()
        startRequest()
    }

    private fun getExtra() {
        earnStatus=intent.getIntExtra("EXTRA_EARN_STATUS",0)
    }

    private fun initTitleBar() {
        earnTitleBar.setTitle("返利")
        earnTitleBar.addLeftBackImageButton().setOnClickListener { finish() }
        val textView = TextView(this)
        // The text fills the bar's height, and a 12 dp right margin is converted to pixels.
        textView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT).apply {
            rightMargin = MMHDisplayHelper.dip2px(12)
        }
        textView.setTextSize(14f)
        textView.setTextColor(MMHColorConstant.getColorC5())
        textView.gravity = Gravity.CENTER
        textView.text = "规则"
        // Tapping the rule text opens a dialog with the rebate rule content.
        textView.setOnClickListener {
            PointTitleContentUtil.showPointTitleContentDialog(activity, PointTitleContentUtil.getEarnContent())
        }
        earnTitleBar.addRightView(textView, MMHViewHelper.generateViewId())
    }

    private fun initViewPager() {
        earnPager.adapter = EarnPagerAdapter(supportFragmentManager)
        earnTab.setViewPager(earnPager, arrayOf(TabBean("待返利"),TabBean("已返利")))
        // This is set after the adapter is attached, so the index refers to one of the two pages.
        // ViewPager clamps any other value to the nearest page.
        earnPager.currentItem=earnStatus
    }

    private fun startRequest() {
        // If there is no presenter, no request is sent and the header keeps its layout defaults.
        presenter?.mainRequest()
    }

    // EarnPresenter calls this only after a successful request.
    override fun mainResponse(response: EarnBean) {
        earnHeadView.initData(response)
    }

    override fun createPresenter(): EarnPresenter {
        return EarnPresenter(this)
    }
}
