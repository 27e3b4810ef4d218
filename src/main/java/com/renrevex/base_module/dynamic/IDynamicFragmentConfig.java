/*
 * Page keys for dynamic fragments, each value equal to its constant name.
 */
package com.renrevex.base_module.dynamic;

public interface IDynamicFragmentConfig {

    String HOME_PAGE="HOME_PAGE";
    String CART_PAGE="CART_PAGE";
    String INCOME_PAGE="INCOME_PAGE";
    String CATE_PAGE="CATE_PAGE";
    String PERSON_PAGE="PERSON_PAGE";
}
