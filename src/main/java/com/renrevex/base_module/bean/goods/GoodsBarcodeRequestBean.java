/*
 * Holds one barcode string, set once through the constructor; the class has no getter or setter.
 */
package com.renrevex.base_module.bean.goods;

public class GoodsBarcodeRequestBean {

    /**
     * code : 6918853880167
     */

    String code;

    public GoodsBarcodeRequestBean(String code) {
        this.code = code;
    }

}
