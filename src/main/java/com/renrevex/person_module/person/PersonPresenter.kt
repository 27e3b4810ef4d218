/*
 * Runs the profile and avatar-update requests for the person screen and reports the results to the
 * IPersonView it was given. mainRequest sets a cache key only on its first call and stores the
 * unread message count from non-cached responses. It then forwards each response or error to the
 * view. updateUserImage tells the view on success and shows a toast on failure.
 */
package com.renrevex.person_module.person

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseFragment
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.easemob_module.utils.PlatformMsgUtils
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.net_library.renrevex.base.NetBaseBean
import com.renrevex.person_module.PersonModuleApiService

class PersonPresenter(private val fragment: MMHBaseFragment,private val view: IPersonView?) : MMHBasePresenter<IPersonView>() {

    /**
     * Cleared at the start of the first mainRequest, before any response arrives, so even if the
     * first request fails, later calls get no cache key.
     */
    private var mFirstRequest = true

    fun mainRequest() {
        val tag = ReqTag()

        // only the first request uses the cache
        if (mFirstRequest) {
            mFirstRequest = false
            tag.setCacheKey("KEY_PERSON")
        } else {
            tag.setCacheKey(null)
        }
        RequestManager.get().async(tag, RequestManager.get().create(PersonModuleApiService::class.java).queryPerson(),
            object : IResponseCallback<PersonBean> {
                override fun onSuccess(reqTag: ReqTag, response: PersonBean) {
                    if (!response.cache) {
                        // A null data block saves 0 as the unread count.
                        val imMessageCount = if (response.data == null) 0 else response.data!!.userMessageCount
                        PlatformMsgUtils.saveNoReadMsgCount(imMessageCount)
                    }
                    // Called for cached and network responses alike; the fragment decides whether
                    // to end the refresh.
                    view?.mainResponse(response)
                }

                override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                    view?.error(errorBean)
                }
            })
    }

    fun updateUserImage(imageUrl: String) {
        RequestManager.get()
            .async(RequestManager.get().create(PersonModuleApiService::class.java).updateUserImage(imageUrl), object : IResponseCallback<NetBaseBean> {
                override fun onSuccess(reqTag: ReqTag, response: NetBaseBean) {
                    view?.changeUserImageSuccess()
                }

                override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                    // On failure only a toast is shown; the view is not told, so the avatar stays
                    // unchanged.
                    ToastUtil.toast("头像修改失败")
                }
            })
    }

}
