/*
 * Network response bean that carries a list of tab beans and an income flag.
 */
package com.renrevex.bbw.merchants.main.request.bean

import com.renrevex.bbw.merchants.main.tab.bean.MainTabBean
import com.renrevex.net_library.renrevex.base.NetBaseBean

class MainBean : NetBaseBean(){

    var data: List<MainTabBean>? = null
    var showIncome =false
}
