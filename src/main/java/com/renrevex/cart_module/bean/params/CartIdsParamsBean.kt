package com.renrevex.cart_module.bean.params

/**
 * Cart line ids, as strings, for delete and select-state updates.
 */
class CartIdsParamsBean(var ids: Array<String>)
