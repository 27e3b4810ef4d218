/*
 * Callback the balance screen implements so the presenter can deliver the fetched balance.
 */
package com.renrevex.person_module.balance.main

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.person_module.balance.main.bean.BalanceBean

interface IBalanceView : IMMHBaseView {

    fun mainResponse(response: BalanceBean)

}
