/*
 * Copies the link type, id, URL and name of a home config entry into a ViewFindBean, which
 * HomeTwoPart hands to ViewFindUtil.jump when a tile is tapped.
 */
package com.renrevex.home_module.utils

import com.renrevex.base_module.utils.viewfind.ViewFindBean
import com.renrevex.home_module.bean.HomeConfigListBean

class HomeDataUtil {
    companion object {
        /**
         * 跳转bean
         */
        fun getViewFindBean(configListBean: HomeConfigListBean): ViewFindBean {
            return ViewFindBean(
                    configListBean.linkType, configListBean.linkId
                    , configListBean.linkUrl, configListBean.linkName)
        }
    }
}
