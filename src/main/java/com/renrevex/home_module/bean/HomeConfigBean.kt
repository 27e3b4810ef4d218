/*
 * Home floor config whose type doubles as its partition type; getBean reads relList by index and
 * clone makes a shallow copy.
 */
package com.renrevex.home_module.bean

import com.renrevex.aopkit_library.utils.LogUtil
import com.renrevex.partition_library.IPartitionBean

import java.io.Serializable

class HomeConfigBean : IPartitionBean , Serializable , Cloneable{
    var title: String ?= null
    var type : Int = 0
    var spaceNum : Int= 0
    var relList : List<HomeConfigListBean>?= null

    override fun getPartitionType(): Int {
        return type
    }

    fun getBean(position: Int) : HomeConfigListBean? {
        // Null when relList is null or position is outside 0 until size; size 3, position 3 gives
        // null.
        return if(relList?.size ?: 0 > position && position >= 0) relList?.get(position) else null
    }

    public override fun clone(): Any {
        var bean = HomeConfigBean()
        try {
            bean = super.clone() as HomeConfigBean
        } catch (e: CloneNotSupportedException) {
            LogUtil.e(e)
        }
        return bean
    }
}
