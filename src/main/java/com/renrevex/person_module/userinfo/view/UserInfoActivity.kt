/*
 * Screen that shows the user's contact name, phone and store address as three read-only rows in
 * one section of a grouped list. initView builds the title bar and rows, and initData asks the
 * presenter to fetch user info. The presenter answers through mainResponse or error. A successful
 * response is written into UserManager before it is displayed. An error shows whatever UserManager
 * already holds.
 */
package com.renrevex.person_module.userinfo.view

import android.os.Bundle
import android.view.Gravity

import com.renrevex.base_module.base.MMHBasePresenterActivity
import com.renrevex.base_module.utils.UserManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.R
import com.renrevex.person_module.userinfo.IUserInfoView
import com.renrevex.person_module.userinfo.UserInfoPresenter
import com.renrevex.person_module.userinfo.bean.UserInfoBean
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.MMHTopBarLayout
import com.renrevex.uikit_library.widget.section.MMHGroupListView
import com.renrevex.uikit_library.widget.section.MMHSectionItemView

class UserInfoActivity : MMHBasePresenterActivity<IUserInfoView, UserInfoPresenter>(), IUserInfoView {


    /**
     * These rows stay null until initGroupListView runs, which is why they are filled in with safe
     * calls.
     */
    private var nameItemView: MMHSectionItemView? = null
    private var phoneItemView: MMHSectionItemView? = null
    private var storeItemView: MMHSectionItemView? = null
    /**
     * The layout must be set before initTitleBar and initGroupListView, because both look up views
     * by id.
     */
    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.activity_user_info)
        initTitleBar()
        initGroupListView()
    }

    private fun initGroupListView() {
        // Every row gets the same read-only style with right-aligned detail text; the detail
        // itself is filled later by mainResponse or error.
        nameItemView = findViewById<MMHGroupListView>(R.id.userListView).createItemView("联系人")
                .setTitleBlod(false)
                .setTitleTextColor(MMHColorConstant.getColorC4())
                .setTitlePadding(MMHDisplayHelper.dip2px(8), 5)
                .setEditAble(false)
                .setDetailTextColor(MMHColorConstant.getColorC6())
                .setDetailTextSize(16)
                .setDetailTextGravity(Gravity.RIGHT)
        phoneItemView = findViewById<MMHGroupListView>(R.id.userListView)
                .createItemView("联系电话")
                .setTitleBlod(false)
                .setTitleTextColor(MMHColorConstant.getColorC4())
                .setTitlePadding(MMHDisplayHelper.dip2px(8), 5)
                .setEditAble(false)
                .setDetailTextColor(MMHColorConstant.getColorC6())
                .setDetailTextSize(16)
                .setDetailTextGravity(Gravity.RIGHT)
        // After this row is built, all three rows are added to one section without its default
        // header and attached to the same list view.
        storeItemView = findViewById<MMHGroupListView>(R.id.userListView)
                .createItemView("门店地址")
                .setTitleBlod(false)
                .setTitleTextColor(MMHColorConstant.getColorC4())
                .setTitlePadding(MMHDisplayHelper.dip2px(8), 5)
                .setEditAble(false)
                .setDetailTextColor(MMHColorConstant.getColorC6())
                .setDetailTextSize(16)
                .setDetailTextGravity(Gravity.RIGHT)
        //section
        MMHGroupListView.newSection(this)
                .setShowDefaultHeader(false)
                .addItemView(this.nameItemView)
                .addItemView(this.phoneItemView)
                .addItemView(this.storeItemView)
                .addTo(findViewById<MMHGroupListView>(R.id.userListView))

    }

    private fun initTitleBar() {
        findViewById<MMHTopBarLayout>(R.id.userInfoBar).setTitle("用户信息")
        // The back button only finishes the activity.
        findViewById<MMHTopBarLayout>(R.id.userInfoBar).addLeftBackImageButton().setOnClickListener { it -> this.finish() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A request is sent each time initData runs; nothing checks UserManager first.
        presenter.mainRequest()
    }

    override fun mainResponse(data: UserInfoBean.DataBean?) {
        // A missing field becomes an empty string, so UserManager is overwritten with blanks when
        // the response lacks it.
        val name = data?.realName ?: ""
        UserManager.setMemberRealName(name)
        val phone = data?.phoneNumber ?: ""
        UserManager.setPhoneNum(phone)
        // The address is plain concatenation with no separators; for example, province A, city B,
        // area C and shop address D give ABCD, and null parts count as empty.
        val address =
                (data?.provinceName ?: "") + (data?.cityName ?: "") + (data?.areaName ?: "") + (data?.shopAddress ?: "")
        UserManager.setStoreAddress(address)
        this.nameItemView?.setDetailText(name)
        // The phone row reads back from UserManager.getEncryptedPhoneNum instead of showing phone
        // directly, so it relies on setPhoneNum having run just above.
        this.phoneItemView?.setDetailText(UserManager.getEncryptedPhoneNum())
        this.storeItemView?.setDetailText(address)
    }

    /**
     * On failure the rows show what UserManager holds, which may be values stored by an earlier
     * successful response.
     */
    override fun error(error: ErrorBean) {
        this.nameItemView?.setDetailText(UserManager.getMemberRealName())
        this.phoneItemView?.setDetailText(UserManager.getEncryptedPhoneNum())
        this.storeItemView?.setDetailText(UserManager.getStoreAddress())
    }

    override fun createPresenter(): UserInfoPresenter {
        // The activity is passed so the presenter can show and hide the loading indicator on it.
        return UserInfoPresenter(this)
    }
}
