/*
 * Reads the product name from string resources through the global application context, which must
 * be set before the first call.
 */
package com.renrevex.base_module.global;

import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_module.R;

public class MMHGlobal {

    /**
     * 获取产品名称
     */
    public static String getProdName(){
        return AppGlobal.appContext.getString(R.string.prod_name);
    }

}
