/*
 * Lets a home partition hand each banner it creates to the host.
 */
package com.renrevex.home_module.callback

import com.renrevex.banner_library.TurnBanner
import com.renrevex.home_module.bean.HomeConfigListBean

interface IHomeCallback {

    //banner初始化
    fun setBannerView(banner: TurnBanner<HomeConfigListBean>)
}
