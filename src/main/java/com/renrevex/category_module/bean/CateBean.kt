/*
 * Category response: base network fields plus a nullable list of category entries.
 */
package com.renrevex.category_module.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

import java.io.Serializable

/**
 * 分类Bean
 *
 */
class CateBean : NetBaseBean() , Serializable{
    var data : List<CateDataBean> ? = null
}
