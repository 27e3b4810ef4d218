/*
 * Paged goods response: base response fields plus one data payload.
 */
package com.renrevex.base_module.bean.goods

import com.renrevex.net_library.renrevex.base.NetBaseBean

class GoodsBean : NetBaseBean() {
    /**
     * data : {}
     */
    var data: GoodsDataBean? = null

}
