/*
 * Click hook shared by the goods parts; the goods passed in may be null.
 */
package com.renrevex.mmh_ui_module.part.goods

import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean

interface IGoodsCallback {
    fun click(data: MMHGoodsBean?, position: Int)
}
