/*
 * Adapter for the search list on the partition adapter base, where SearchListPartFactory turns
 * each partition bean into a partition, given this adapter's context and the activity's item
 * callback.
 */
package com.renrevex.search_module.list.view

import android.content.Context

import com.renrevex.partition_library.BasePartition
import com.renrevex.partition_library.BasePartitionAdapter
import com.renrevex.partition_library.IPartitionBean
import com.renrevex.search_module.list.callback.ISearchListCallback
import com.renrevex.search_module.list.part.SearchListPartFactory

class SearchListAdapter(
    private val context: Context,
    private val callback: ISearchListCallback
) :
    BasePartitionAdapter() {
    override fun createPartition(bean: IPartitionBean): BasePartition<*>? {
        return SearchListPartFactory.createPartition(context, bean, callback)
    }
}
