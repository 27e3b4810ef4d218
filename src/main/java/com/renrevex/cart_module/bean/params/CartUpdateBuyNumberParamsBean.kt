/*
 * Request body that sets the buy number of one cart entry, identified by its id.
 */
package com.renrevex.cart_module.bean.params

class CartUpdateBuyNumberParamsBean {
    var buyNum:Int = 0
    var id:Long = 0

    constructor()

    /**
     * Delegates to the no-arg constructor, which leaves both fields at 0, and then fills both
     * values.
     */
    constructor(buyNum: Int, id: Long) : this() {
        this.buyNum = buyNum
        this.id = id
    }
}
