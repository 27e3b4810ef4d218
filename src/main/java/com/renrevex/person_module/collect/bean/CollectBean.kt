/*
 * Describes a list response whose payload, when present, sits in the nullable data field.
 */
package com.renrevex.person_module.collect.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

class CollectBean : NetBaseBean(){

    var data: CollectDataBean? = null

}
