/*
 * Marker for view-type ints such as GOODS_BIG; SOURCE retention keeps it out of the runtime
 * classes.
 */
package com.renrevex.mmh_ui_module.goods

@Retention(AnnotationRetention.SOURCE)
annotation class GoodsType
