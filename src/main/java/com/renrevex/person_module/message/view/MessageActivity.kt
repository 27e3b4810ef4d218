/*
 * Hosts two MessageListFragments in a ViewPager with a sliding tab bar. System messages (type 2)
 * are on the first tab and order messages (type 1) are on the second. The titles array follows the
 * same order as the fragment list, because tabs match pages by index.
 */
package com.renrevex.person_module.message.view

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.person_module.R
import com.renrevex.person_module.message.MessageListFragment
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.MMHTopBarLayout
import com.renrevex.uikit_library.widget.tablayout.MMHSlidingTabLayout
import com.renrevex.uikit_library.widget.tablayout.TabBean

class MessageActivity : MMHBaseActivity() {
    /**
     * Filled in initView. The lazy adapter holds this same list, so the order here sets the page
     * order.
     */
    private val fragments = ArrayList<Fragment>()
    private var titles = arrayOf(TabBean("系统消息"), TabBean("订单消息"))
    /**
     * Built on first access, after initView has already added both fragments to the list.
     */
    private val viewPageAdapter by lazy {
        MessageViewPagerAdapter(supportFragmentManager, fragments)
    }

    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.message_layout)
        initTitleBar()

        fragments.apply {
            add(MessageListFragment.newInstance(2))
            add(MessageListFragment.newInstance(1))
        }
        // First use of the lazy adapter, so both fragments are already in the list here.
        findViewById<ViewPager>(R.id.viewPager)?.adapter = viewPageAdapter

        findViewById<MMHSlidingTabLayout>(R.id.tabLayout)?.let {
            // Titles map to pages by index: index 0 is system messages and index 1 is order
            // messages.
            it.setViewPager(findViewById(R.id.viewPager), titles)
            it.setIndicatorHeight(1.5f)
            it.setIndicatorMargin(75f, 0f, 75f, 0f)
            it.setIndicatorColor(MMHColorConstant.getColorC21())
            it.setTextSelectColor(MMHColorConstant.getColorC21())
            it.setTextUnselectColor(MMHColorConstant.getColorC6())
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }


    private fun initTitleBar() {
        // The title and the back button both go on the same top bar, and the back button closes
        // the activity.
        findViewById<MMHTopBarLayout>(R.id.messageBar)?.let {
            it.setTitle("消息")
        }
        findViewById<MMHTopBarLayout>(R.id.messageBar)?.let {
            it.addLeftBackImageButton()?.setOnClickListener { finish() }
        }
    }

}
