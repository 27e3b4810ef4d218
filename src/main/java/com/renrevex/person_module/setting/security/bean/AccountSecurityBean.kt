/*
 * Carries two account security flags on top of NetBaseBean, each false until set.
 */
package com.renrevex.person_module.setting.security.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

/**
* 描述：账户安全信息
*
*/
class AccountSecurityBean : NetBaseBean() {

    var payPwdSetted: Boolean = false
    var posRelated: Boolean = false

}
