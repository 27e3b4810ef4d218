/*
 * Integer type constants: 0 marks categories, 1 marks brands.
 */
package com.renrevex.category_module.config

class ICateConfig {
    companion object {
        val TYPE_CATE = 0 //分类
        val TYPE_BRAND = 1 //品牌
    }
}
