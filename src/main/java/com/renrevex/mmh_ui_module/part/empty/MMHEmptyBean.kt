/*
 * Partition bean with no data whose getPartitionType always returns TYPE_EMPTY.
 */
package com.renrevex.mmh_ui_module.part.empty

import com.renrevex.mmh_ui_module.part.MMHPartType
import com.renrevex.partition_library.IPartitionBean

class MMHEmptyBean : IPartitionBean {
    override fun getPartitionType(): Int {
        return MMHPartType.TYPE_EMPTY
    }
}
