/*
 * Partition bean holding a goods list and a caller-set type that getPartitionType returns.
 */
package com.renrevex.mmh_ui_module.part.goods

import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.partition_library.IPartitionBean

class MMHGoodsPartBean : IPartitionBean {
    var type = 0//标识是哪一个商品模块

    var data: List<MMHGoodsBean>? = null

    override fun getPartitionType(): Int {
        return type
    }
}
