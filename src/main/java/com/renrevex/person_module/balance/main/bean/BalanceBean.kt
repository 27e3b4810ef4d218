/*
 * Declares a response type that adds nothing beyond what NetBaseBean already provides.
 */
package com.renrevex.person_module.balance.main.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

class BalanceBean : NetBaseBean()
