/*
 * Turns objects into class names for logging, returning "unknown" and logging the exception if
 * reading the name fails.
 */
package com.renrevex.net_library.library.utils;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.net_library.library.callback.IResponseCallback;

public class RequestUtil {


    /**
     * 匿名内部类名
     **/
    public static String getResponseCallbackName(IResponseCallback callback) {
        String className = "unknown";
        // A null callback throws on toString, and the catch leaves the result as "unknown".
        try {
            //        得到的名字为 com.renrevex.order_module.views.MMHOrderActivity$$Lambda$1@926e7a3
            className = callback.toString();
            // With no '.', lastIndexOf returns -1, so the whole string is kept.
            className = className.substring(className.lastIndexOf(".") + 1); //得到 MMHOrderActivity$$Lambda$1@926e7a3
            //        去掉 "@..."
            if (className.indexOf("@") != -1) {
                className = className.substring(0, className.indexOf("@")); // MMHOrderActivity$$Lambda$1
            }
            //        去掉匿名内部类标志位
            int anonymousIndex = className.lastIndexOf("$");
            // Only the last '$' is cut, so Outer$1 becomes Outer.
            if (anonymousIndex != -1) {
                className = className.substring(0, anonymousIndex); // MMHOrderActivity
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return className;
    }

    public static String getClassName(Object object) {
        String className;
        try {
            // Unlike getResponseCallbackName, this keeps the fully qualified name; a null object
            // ends up as "unknown".
            className = object.getClass().getName();
        } catch (Exception e) {
            className = "unknown";
            LogUtil.e(e);
        }
        return className;
    }

}
