/*
 * Abstract callback that receives a returned Intent and result code; the manager looks it up and
 * calls it reflectively by the name held in CALL_METHOD_NAME.
 */
package com.renrevex.router_library.activityforresult.funtion;

import android.content.Intent;

/**
 * 描述：路由调用api代替方法之一
 * onActivityFroresut - > onActivityFroresutFuntion
 */

public abstract class RouterResultFuntion {
    //存放调用方法的name
    public final static String CALL_METHOD_NAME = "onActivityForResult";

    public abstract void onActivityForResult(Intent data, int resultCode);
}
