/*
 * Callbacks that the address-edit presenter calls after its add or edit request finishes or fails.
 */
package com.renrevex.person_module.address

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.net_library.library.bean.ErrorBean

interface IAddressDetailsView : IMMHBaseView {
    fun error(errorBean: ErrorBean)

    /**
     * 添加用户地址成功
     */
    fun addUserAddressSuccess()

    /**
     * 编辑用户地址成功
     */
    fun editUserAddressSuccess()
}
