/*
 * Callbacks the presenter calls on its view: a loaded page of messages, a failed request, or one
 * message marked read.
 */
package com.renrevex.person_module.message

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.message.bean.MessageBean

interface IMessageView : IMMHBaseView {
    fun mainResponse(response: MessageBean)
    fun error(errorBean: ErrorBean)
    fun setMessageRead(item: MessageBean.DataBean?)
}
