/*
 * Callbacks for a completed SKU selection and for dismissing the SKU picker.
 */
package com.renrevex.goods_module;

import com.renrevex.goods_module.bean.goods.AdditionalPropBean;

public interface SkuActionListener {
    void onSkuAllselected(AdditionalPropBean additionalProp, boolean isProp);

    void dismissSku();
}
