package com.renrevex.person_module.settle

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.settle.bean.SettleDataBean

/**
 * 描述： 待结算金额的View层接口
 */
interface ISettleView:IMMHBaseView{

    /** 刷新显示数据*/
    fun mainRefreshResponse(data : List<SettleDataBean>?)

    /** 加载更多显示数据*/
    fun mainLoadResponse(data : List<SettleDataBean>?)

    /** 显示错误*/
    fun mainError(errorBean: ErrorBean)

}
