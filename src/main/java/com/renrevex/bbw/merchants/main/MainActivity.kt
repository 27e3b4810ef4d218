/*
 * Hosts the main tab screen. A MainTabView reports the chosen tab, MainFragmentManager swaps in
 * the matching fragment, and mainLastSelectPosition keeps the latest choice across new intents,
 * clicks and saved state. initData selects the first tab from the launching intent. It then
 * registers for events, starts chat login, the upgrade check and a merchant query, and defers the
 * privacy dialog until the main thread is idle. A bound merchant, reported by the query or by a
 * RelatePosEvent of type 1, rebuilds the tab bar around the stored position. onDestroy undoes the
 * registrations and tears shared helpers down.
 */
package com.renrevex.bbw.merchants.main

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper

import com.renrevex.base_library.utils.ResUtil
import com.renrevex.base_library.utils.activity.ActivitiesManager
import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBasePresenterActivity
import com.renrevex.base_module.event.RelatePosEvent
import com.renrevex.base_module.utils.BuglyUtil
import com.renrevex.base_module.utils.EventBusManager
import com.renrevex.base_module.utils.UpgradeAppUtils
import com.renrevex.base_module.utils.merchant.bean.MerchantDataBean
import com.renrevex.bbw.merchants.R
import com.renrevex.bbw.merchants.config.MMHConfig
import com.renrevex.bbw.merchants.main.request.IMainView
import com.renrevex.bbw.merchants.main.request.MainPresenter
import com.renrevex.bbw.merchants.main.tab.MainTabView
import com.renrevex.bbw.merchants.main.tab.utils.MainTabDataUtil
import com.renrevex.bbw.merchants.main.utils.MainFragmentManager
import com.renrevex.bbw.merchants.main.utils.MainOnNewIntentUtil
import com.renrevex.easemob_module.listener.IMessageChangListener
import com.renrevex.easemob_module.manager.EmChatInitManager
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.webview_module.utils.WebviewUtil

import org.greenrobot.eventbus.Subscribe

/**
 * 主页面
 */
class MainActivity : MMHBasePresenterActivity<IMainView, MainPresenter>(), IMainView,
        IMessageChangListener {

    /**
     * Last chosen tab position. It is saved in onSaveInstanceState and reused when the tab bar is
     * rebuilt in mainResponse or onRelatePosEvent.
     */
    private var mainLastSelectPosition = 0
    /**
     * Time in ms of the last back press that did not exit; it stays 0 until the first press.
     */
    private var lastClickTime: Long = 0

    /**
     * Called as an IMessageChangListener, which is registered in initEmChat and removed in
     * onDestroy.
     */
    override fun setMsgState() {
        MainFragmentManager.splashUnReadCount()
    }

    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.main_layout)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("mainLastSelectPosition", mainLastSelectPosition)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is ignored. Without a tab bar, only the jump handling runs.
        intent?.let {
            findViewById<MainTabView>(R.id.mainTabView)?.let {
                val position = MainTabDataUtil.getTabPosition(intent)
                mainLastSelectPosition = position
                MainFragmentManager.changeFragment(activity, position)
                it.updateImage(position)
            }
            MainOnNewIntentUtil.jumpByOnNewIntent(this, intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        var position: Int
        // The restored value does not drive the initial selection below, which comes from the
        // intent. It only matters once the tab bar is rebuilt.
        if (savedInstanceState != null) {
            mainLastSelectPosition = savedInstanceState.getInt("mainLastSelectPosition")
        }

        // 默认选中
        position = MainTabDataUtil.getTabPosition(intent)
        MainFragmentManager.changeFragment(activity, position)
        findViewById<MainTabView>(R.id.mainTabView).initDefaultData(position)

        findViewById<MainTabView>(R.id.mainTabView).setListener(
                object : MainTabView.Listener {
                    override fun click(index: Int) {
                        // Stores the position derived from the clicked index through
                        // MainTabDataUtil, not the raw index.
                        val pos =
                                MainTabDataUtil.getTabPosition(findViewById<MainTabView>(R.id.mainTabView),
                                        index)
                        mainLastSelectPosition = pos
                        MainFragmentManager.changeFragment(activity, pos)
                    }
                })
        MainOnNewIntentUtil.jumpByOnNewIntent(this, intent)

        initDataOther()
    }

    private fun initDataOther() {
        EventBusManager.register(this)
        initEmChat()
        checkUpgrade()
        startConfigRequest()

        // Returning false removes the idle handler after one run. The privacy check therefore
        // happens once, when the queue first goes idle, instead of during setup.
        Looper.myQueue().addIdleHandler {
            MainViewUtil.showPrivacyDialog(activity)
            return@addIdleHandler false
        }
    }

    /**
     * 环信
     */
    private fun initEmChat() {
        EmChatInitManager.getInstance().addIMessageChangListener(this)
        EmChatInitManager.getInstance().login()
    }

    private fun checkUpgrade() {
        UpgradeAppUtils.checkUpgrade(this, true)
    }

    private fun startConfigRequest() {
        // With no presenter, no merchant query is sent, so mainResponse is not triggered from
        // here.
        presenter?.let {
            it.queryMerchant()
        }
    }

    /**
     * Null data or an unbound merchant leaves the current tabs unchanged.
     */
    override fun mainResponse(data: MerchantDataBean?) {
        findViewById<MainTabView>(R.id.mainTabView)?.let {
            if (data != null) {
                if (data.hadBindingMerchant) {
                    MainFragmentManager.changeFragment(activity, mainLastSelectPosition)
                    it.initData(MainTabDataUtil.createDefaultAndIncome(),
                            mainLastSelectPosition)
                }
            }
        }
    }

    /**
     * Delivered only while registered, between initDataOther and onDestroy. Event types other than
     * 1 are ignored.
     */
    @Subscribe
    fun onRelatePosEvent(event: RelatePosEvent) {
        findViewById<MainTabView>(R.id.mainTabView)?.let {
            if (event.type == 1){
                MainFragmentManager.changeFragment(activity, mainLastSelectPosition)
                it.initData(MainTabDataUtil.createDefaultAndIncome(),
                        mainLastSelectPosition)
            }
        }
    }

    override fun createPresenter(): MainPresenter {
        return MainPresenter(this)
    }

    private fun exitApp(): Boolean {
        val ctime = System.currentTimeMillis()
        // Two presses within 2000 ms exit. For example, presses at 10000 and 11500 differ by 1500
        // and exit, while a press at 12100 after one at 10000 only resets the timer and shows the
        // toast. Because of abs, a clock that moved backwards is still compared by distance.
        return if (Math.abs(ctime - lastClickTime) < 2000) {
            true
        } else {
            lastClickTime = ctime
            false
        }
    }

    override fun onBackPressed() {
        if (exitApp()) {
            // Asks ActivitiesManager to finish all activities, then finishes this one as well.
            ActivitiesManager.getInstance().finishAllActivity()
            finish()
        } else {
            ToastUtil.toast("再按一次退出程序")
        }
    }

    override fun getResources(): Resources {
        // Any Throwable from the wrapper falls back to the default resources.
        return try {
            ResUtil.getPriResources(super.getResources())
        } catch (t: Throwable) {
            super.getResources()
        }
    }

    /**
     * Reverses what initDataOther set up and shuts down shared helpers.
     */
    override fun onDestroy() {
        super.onDestroy()
        BuglyUtil.setStartApp(false)
        BuglyUtil.closeAll()
        MainFragmentManager.onDestroy()
        ToastUtil.onAppExit()
        EventBusManager.unregister(this)
        EmChatInitManager.getInstance().removeIMessageChangListener(this)
        WebviewUtil.killWebviewProcess(this)
        MMHConfig.destroy()
    }
}
