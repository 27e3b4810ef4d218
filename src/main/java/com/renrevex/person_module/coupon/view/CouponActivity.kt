/*
 * Shows the user's coupons as four tabs, one coupon list fragment per status, paged by a view
 * pager tied to the tab strip. initView builds the title bar and fills the fragment list before it
 * creates the adapter, because the adapter and the page limit both read that list. initData does
 * nothing.
 */
package com.renrevex.person_module.coupon.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.person_module.R
import com.renrevex.person_module.coupon.CouponListFragment
import com.renrevex.person_module.coupon.CouponStatus
import com.renrevex.person_module.message.view.MessageViewPagerAdapter
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.tablayout.TabBean
import kotlinx.android.synthetic.main.activity_coupon.*

class CouponActivity : MMHBaseActivity(){
    // Titles are matched to pages by index, so their order must follow the order used in
    // initFragments.
    private val titles = arrayOf(TabBean("可领取"), TabBean("未使用"), TabBean("已使用"), TabBean("已过期"))
    private val fragments = ArrayList<Fragment>()
    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.activity_coupon)
        initTitleBar()
        initFragments()
        viewPager.adapter = MessageViewPagerAdapter(supportFragmentManager,fragments)
        // The limit equals the page count (4), so once built every coupon page stays loaded while
        // tabs change.
        viewPager.offscreenPageLimit = fragments.size
        tabLayout?.setViewPager(viewPager,titles)
    }

    private fun initFragments() {
        fragments.add(CouponListFragment.newInstance("canReceive",CouponStatus.RECEIVE))
        fragments.add(CouponListFragment.newInstance("notUsed",CouponStatus.NO_USED))
        fragments.add(CouponListFragment.newInstance("used",CouponStatus.USED))
        fragments.add(CouponListFragment.newInstance("overtime",CouponStatus.OVERTIME))
    }

    private fun initTitleBar(){
        couponBar.setTitle("我的优惠券")
        couponBar?.addLeftBackImageButton()?.setOnClickListener {
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }
}
