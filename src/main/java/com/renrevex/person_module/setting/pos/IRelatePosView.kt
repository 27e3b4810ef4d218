/*
 * Callbacks RelatePosPresenter uses to return two results to the screen: the merchant found for an
 * authorization code, and the result of linking the POS.
 */
package com.renrevex.person_module.setting.pos

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.base_module.utils.merchant.bean.MerchantDataBaseBean
import com.renrevex.net_library.renrevex.base.NetBaseBean

interface IRelatePosView : IMMHBaseView{
    /** 返回主要信息 */
    fun mainResponse(data: MerchantDataBaseBean?)

    //关联pos
    fun relatePosResponse(response: NetBaseBean)

}
