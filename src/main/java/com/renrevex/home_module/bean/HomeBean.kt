/*
 * Home response; HomeDataBean holds the unread message count, default 0, and floor configs.
 */
package com.renrevex.home_module.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

import java.io.Serializable

class HomeBean : NetBaseBean() ,Serializable{
    var data : HomeDataBean ?= null

    class HomeDataBean : Serializable{
        var userMessageCount : Int = 0
        var homeConfiglist : List<HomeConfigBean>?= null
    }
}
