/*
 * Shows the person screen and keeps it in sync with the profile request that PersonPresenter runs.
 * On first visibility it wires the avatar uploader, title bar, pull-to-refresh and scroll
 * listener, then fires the first request; pull refresh and each return to visibility request
 * again. Responses go through mainResponse into updateUI, and errors end the refresh as failed.
 * Scrolling stores a ratio from the title bar, which later picks the status-bar mode when the
 * fragment is unhidden. An avatar upload stores the new URL, which is loaded into the avatar view
 * once the presenter reports success.
 */
package com.renrevex.person_module.person

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.renrevex.base_library.dynamic.fragment.IDynamicFragmentContainer
import com.renrevex.base_module.base.MMHBaseFragment
import com.renrevex.base_module.base.MMHBasePresenterFragment
import com.renrevex.image_library.main.ImageCacheManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.R
import com.renrevex.person_module.person.widget.PersonFunView
import com.renrevex.person_module.person.widget.PersonLevelView
import com.renrevex.person_module.person.widget.PersonOrderView
import com.renrevex.person_module.person.widget.PersonTitleBarView
import com.renrevex.smartrefresh.layout.SmartRefreshLayout
import com.renrevex.smartrefresh.layout.api.RefreshLayout
import com.renrevex.smartrefresh.layout.listener.OnRefreshListener
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.MMHCircleImageView
import com.renrevex.uikit_library.widget.MMHObservableScrollView

class PersonFragment : MMHBasePresenterFragment<IPersonView, PersonPresenter>(), IPersonView, IDynamicFragmentContainer,
    PersonLevelView.UpdateUserLogoListener {

    /**
     * Last value returned by the title bar's onScrollChanged, 0 until the first scroll;
     * onHiddenChanged compares it with 0.5.
     */
    private var ratio = 0f

    /**
     * URL from the latest updateUserLogo call; changeUserImageSuccess reads it, so if two uploads
     * overlap, the later URL is the one shown.
     */
    private var imageSrc = ""

    override fun initView(inflater: LayoutInflater, container: ViewGroup): View {
        // Starts in dark status-bar mode, which matches the initial ratio of 0 that
        // onHiddenChanged also maps to dark.
        MMHStatusBarHelper.setStatusBarDarkMode(activity)
        return inflater.inflate(R.layout.person_layout, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun onFirstUserVisible() {
        debug()
        requireView().findViewById<PersonLevelView>(R.id.personLevelView).initUpLoadHeadPicManager(activity)
        requireView().findViewById<PersonTitleBarView>(R.id.personTitleBar).initHeight()
        initRequest()
        initRefreshLayout()
        initScrollListener()
        requireView().findViewById<PersonLevelView>(R.id.personLevelView).setUpdateUserLogoListener(this)
    }

    private fun debug() {}

    override fun onRepeatClick(index: Int) {}

    private fun initRequest() {
        presenter?.mainRequest()
    }

    private fun initRefreshLayout() {
        // Pull-to-refresh sends the same request again; after the presenter's first call, it
        // carries no cache key.
        requireView().findViewById<SmartRefreshLayout>(R.id.personRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.mainRequest()
            }
        })
    }

    private fun initScrollListener() {
        // Posted to the view's queue so the reset to the top runs after the current layout work,
        // not before.
        requireView().findViewById<MMHObservableScrollView>(R.id.personScrollView).post {
            if (requireView().findViewById<MMHObservableScrollView>(R.id.personScrollView) != null) {
                requireView().findViewById<MMHObservableScrollView>(R.id.personScrollView).scrollTo(0, 0)
            }
        }
        requireView().findViewById<MMHObservableScrollView>(R.id.personScrollView).addOnScrollChangedListener(object : MMHObservableScrollView.OnScrollChangedListener {
            override fun onScrollChanged(who: MMHObservableScrollView?, x: Int, y: Int, oldX: Int, oldY: Int) {
                // If the lookup or the call yields null, ratio becomes 0f, which the status-bar
                // check treats as dark.
                ratio = requireView().findViewById<PersonTitleBarView>(R.id.personTitleBar)?.onScrollChanged(
                    activity, y
                ) ?: 0f
            }
        })
    }

    override fun mainResponse(response: PersonBean) {
        // Cached responses leave the refresh indicator running; only a network result or an error
        // ends it.
        if (!response.cache) {
            requireView().findViewById<SmartRefreshLayout>(R.id.personRefreshLayout)?.finishRefresh()
        }
        requireView().findViewById<PersonTitleBarView>(R.id.personTitleBar)?.splashMessageCount()
        updateUI(response)
    }

    private fun updateUI(bean: PersonBean) {
        // A null data block updates nothing; a null orderCount leaves the order view showing its
        // previous values.
        bean.data?.let {
            requireView().findViewById<PersonLevelView>(R.id.personLevelView)?.initData(it.imageSrc, it.shopName, it.realName)
            requireView().findViewById<PersonFunView>(R.id.personFunView)?.initData(it.userCouponCount)
            it.orderCount?.let { it1 ->
                requireView().findViewById<PersonOrderView>(R.id.personOrderView)?.initData(it1)
            }
        }
    }

    override fun error(errorBean: ErrorBean) {
        // Ends the refresh as failed; the views keep whatever data they last showed.
        requireView().findViewById<SmartRefreshLayout>(R.id.personRefreshLayout)?.finishRefresh(false)
    }

    override fun onReUserVisible() {
        super.onReUserVisible()
        // Refetches on every return to visibility; once the presenter's first request has run,
        // later ones carry no cache key.
        presenter?.mainRequest()
    }

    override fun createPresenter(): PersonPresenter? {
        // The fragment serves both as the presenter's host fragment and as its IPersonView
        // callback target.
        return PersonPresenter(this as MMHBaseFragment,this)
    }

    /**
     * Repeats the title-bar message-count refresh that mainResponse performs, without sending a
     * request.
     */
    fun splashUnReadCount() {
        requireView().findViewById<PersonTitleBarView>(R.id.personTitleBar)?.splashMessageCount()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only on becoming visible: a ratio above 0.5 (for example 0.8) picks light mode, and
        // anything up to 0.5, including the initial 0, picks dark.
        if (!hidden) {
            if (ratio > 0.5f) {
                MMHStatusBarHelper.setStatusBarLightMode(activity as Activity?)
            } else {
                MMHStatusBarHelper.setStatusBarDarkMode(activity as Activity?)
            }
        }
    }

    override fun updateUserLogo(imageUrl: String) {
        // Stored before the request because the success callback carries no URL;
        // changeUserImageSuccess reads it from here.
        imageSrc = imageUrl
        presenter?.updateUserImage(imageUrl)
    }

    override fun changeUserImageSuccess() {
        // 70 dp converted to pixels, used as both the width and the height of the loaded avatar.
        val customSize = MMHDisplayHelper.dip2px(70)
        ImageCacheManager.showImage(
            activity,
            imageSrc,
            customSize,
            customSize,
            requireView().findViewById<PersonLevelView>(R.id.personLevelView).findViewById<MMHCircleImageView>(R.id.personLevelAvatar),
            null
        )
    }

    override fun getFragment(): Fragment {
        return this
    }
}
