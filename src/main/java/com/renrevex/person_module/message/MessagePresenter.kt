/*
 * Sends message-list and mark-read requests and routes both replies through one pair of callbacks,
 * telling them apart by ReqTag. List requests are tagged with the message type. Mark-read requests
 * use the tag -1 and carry the tapped item in the tag's object field, so onSuccess can hand that
 * same item back to the view.
 */
package com.renrevex.person_module.message

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseFragment
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.easemob_module.utils.PlatformMsgUtils
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.person_module.PersonModuleApiService
import com.renrevex.person_module.message.bean.MessageBean

class MessagePresenter(private val fragment: MMHBaseFragment, private var view: IMessageView?) :
    MMHBasePresenter<IMessageView>(), IResponseCallback<MessageBean> {

    private val mApiService = RequestManager.get().create(PersonModuleApiService::class.java)

    /**
     * Differs from the list types 1 and 2, which lets onSuccess tell the two kinds of reply apart.
     */
    private val MESSAGE_READ = -1

    override fun onSuccess(reqTag: ReqTag, response: MessageBean) {
        LoadingUtil.hideLoading(fragment)
        // A mark-read reply also lowers the global unread count before the view is updated. Every
        // other tag is treated as a list page.
        if (reqTag.tag == MESSAGE_READ) {
            //更新消息已读状态，未读消息数减一
            PlatformMsgUtils.setNoReadMsgCountSubtractOne()
            view?.setMessageRead(reqTag.`object` as? MessageBean.DataBean)
        } else {
            view?.mainResponse(response)
        }
    }

    override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
        LoadingUtil.hideLoading(fragment)
        // Both kinds of request end here on failure, so a failed mark-read also shows the view's
        // error tip.
        ToastUtil.toast(errorBean.msg)
        view?.error(errorBean)
    }

    fun mainRequest(pageNum: Int, type: Int?) {
        LoadingUtil.showLoading(fragment)
        // A null type sends no request.
        type?.let {
            RequestManager.get().async(
                ReqTag(type),
                mApiService.queryUserMessage(getParamsMap(pageNum, type)),
                this
            )
        }
    }

    /**
     * 更新消息已读状态
     */
    fun setMessageRead(id: String, item: MessageBean.DataBean) {
        // Unlike mainRequest, this shows no loading indicator.
        RequestManager.get().async(
            ReqTag(MESSAGE_READ).apply { `object` = item },
            mApiService.setMessageRead(id),
            this
        )
    }

    private fun getParamsMap(pageNum: Int, type: Int): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["pageNum"] = pageNum.toString()
        // Page size is fixed at 20 rows, and pageNum is passed through unchanged from the caller.
        map["pageSize"] = 20.toString()
        map["type"] = type.toString()
        return map
    }
}
