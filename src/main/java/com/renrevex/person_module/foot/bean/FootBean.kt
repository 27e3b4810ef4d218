/*
 * Response for the foot list: the base response fields plus nullable page data.
 */
package com.renrevex.person_module.foot.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

class FootBean : NetBaseBean() {
    var data: FootDataBean? = null
}
