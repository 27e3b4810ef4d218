package com.renrevex.home_module

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.home_module.bean.HomeBean
import com.renrevex.net_library.library.bean.ErrorBean

/**
 * brief：首页IView
 */
interface IHomeView : IMMHBaseView{
    /**
     * 接口请求成功
     */
    fun mainResponse(cache : Boolean , data : HomeBean.HomeDataBean)

    /**
     * 接口请求错误
     */
    fun error(errorBean: ErrorBean)
}
