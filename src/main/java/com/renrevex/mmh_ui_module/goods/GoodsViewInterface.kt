/*
 * Marker type returned by both creat methods; MMHGoodsBigView implements it with no extra members.
 */
package com.renrevex.mmh_ui_module.goods

interface GoodsViewInterface {

}
