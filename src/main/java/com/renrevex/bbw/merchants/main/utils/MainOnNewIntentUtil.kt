/*
 * Routes an incoming intent to one destination. A ViewFindBean extra takes priority; otherwise the
 * first true flag among waitPay, all, waitSend and finish opens the order list with that flag's
 * name. If none of these are present, nothing happens.
 */
package com.renrevex.bbw.merchants.main.utils

import android.content.Intent
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.base_module.utils.viewfind.ViewFindBean
import com.renrevex.base_module.utils.viewfind.ViewFindUtil
import com.renrevex.bbw.merchants.main.MainActivity

class MainOnNewIntentUtil {
    companion object {
        fun jumpByOnNewIntent(activity: MainActivity, intent: Intent) {
            val findBean = intent.getSerializableExtra("EXTRA_FIND_BEAN")
            if (findBean is ViewFindBean) {
                ViewFindUtil.jump(activity, findBean)
            } else if (intent.getBooleanExtra("waitPay", false)) {
                AppJumpUtil.jumpOrder(activity, "waitPay")
            } else if (intent.getBooleanExtra("all", false)) {
                AppJumpUtil.jumpOrder(activity, "all")
            } else if (intent.getBooleanExtra("waitSend", false)) {
                AppJumpUtil.jumpOrder(activity, "waitSend")
            } else if (intent.getBooleanExtra("finish", false)) {
                AppJumpUtil.jumpOrder(activity, "finish")
            }
        }
    }
}
