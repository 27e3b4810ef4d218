/*
 * Component header with an icon, a title and a question map. Gson's LinkedTreeMap keeps the map's
 * keys in insertion order.
 */
package com.renrevex.income_module.base.bean

import com.google.gson.internal.LinkedTreeMap

import java.io.Serializable

class IncomeItemHeadBean(

        var iconfont: String? = null,//头部图标icon
        var name: String? = null,//头部标题
        var question: LinkedTreeMap<String, String>? = null
) : Serializable
