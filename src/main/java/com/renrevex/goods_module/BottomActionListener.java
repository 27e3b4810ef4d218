/*
 * Declares callbacks for collect, cancel collect, join cart and buy now.
 */
package com.renrevex.goods_module;

public interface BottomActionListener {
    void collection();

    void cancelCollection();

    void joinCart();

    void buyNow();
}
