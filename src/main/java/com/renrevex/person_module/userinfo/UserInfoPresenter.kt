/*
 * Loads the current user's info for the screen that owns it. It shows a loading indicator on the
 * given activity and sends queryUserInfo asynchronously. On either outcome it hides the indicator,
 * then passes the response data or the error to the attached view.
 */
package com.renrevex.person_module.userinfo

import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.person_module.PersonModuleApiService
import com.renrevex.person_module.userinfo.bean.UserInfoBean

class UserInfoPresenter(private val activity: MMHBaseActivity) : MMHBasePresenter<IUserInfoView>() {

    fun mainRequest() {
        // The indicator is hidden in both callbacks, so a finished request clears it whether it
        // succeeded or failed.
        LoadingUtil.showLoading(activity)
        val service = RequestManager.get().create(PersonModuleApiService::class.java)
        RequestManager.get().async(service.queryUserInfo(), object : IResponseCallback<UserInfoBean> {
            override fun onSuccess(reqTag: ReqTag, response: UserInfoBean) {
                LoadingUtil.hideLoading(activity)
                // view is nullable; with no view attached, the result is dropped.
                view?.mainResponse(response.data)
            }

            override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                LoadingUtil.hideLoading(activity)
                view?.error(errorBean)
            }

        }
        )

    }


}
