/*
 * Login response: the base response fields plus nullable user data.
 */
package com.renrevex.person_module.login.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

data class LoginBean(var data: Data?) : NetBaseBean()
