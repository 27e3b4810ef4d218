/*
 * Goods detail route, URL plus a path, with two parameter keys whose values equal their names.
 */
package com.renrevex.base_module.router.form.goods;

public interface IGoodsForm {

    String URL = "baobaowang://goods_module/";

    interface IGoodsDetailsActivity {
        String VIEW = URL + "goods";

        String EXTRA_ITEM_ID = "EXTRA_ITEM_ID";
        String EXTRA_BARCODE_ID = "EXTRA_BARCODE_ID";
    }
}
