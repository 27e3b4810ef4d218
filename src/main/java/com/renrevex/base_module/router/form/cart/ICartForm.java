/*
 * Cart route built from URL plus a path, with one parameter key.
 */
package com.renrevex.base_module.router.form.cart;

public interface ICartForm {

    String URL = "baobaowang://cart_module/";

    interface ICart{
        String VIEW = URL + "cart";
        String EXTRA_SHOW_BACK = "EXTRA_SHOW_BACK";
    }
}
