/*
 * Handles calls coming from web pages, where each public method takes a context, a JSON params
 * string and a webview callback and turns them into native navigation or an API switch. The params
 * are parsed by GsonUtil into bean classes, and empty or unparsable input ends the call early. The
 * helpers report errors through a toast method whose body is empty. When the context is not an
 * Activity, goSearch and goDetail fall back to the last alive activity from ActivitiesManager.
 * switchApi instead refuses any context that is not an Activity.
 */
package com.renrevex.bbw.merchants.js;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.renrevex.base_library.utils.GsonUtil;
import com.renrevex.base_library.utils.activity.ActivitiesManager;
import com.renrevex.base_module.utils.ApiUtil;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.bbw.merchants.js.bean.JsSwitchApiBean;
import com.renrevex.bbw.merchants.js.bean.natives.H5RouterGoSearchBean;
import com.renrevex.bbw.merchants.js.bean.natives.JsGoDetailBean;
import com.renrevex.router_library.jump.RouterJumpUtils;
import com.renrevex.webview_module.IWebviewBinderCallback;

public class JsInterfaceImpl {

  /**
   * 防抖
   */
  private static long lastClickTime;

  /**
   * Returns true when called less than 500 ms after the last accepted call, and only accepted
   * calls move lastClickTime. For example, taps at 0, 400 and 800 ms give false, true, false,
   * because 400 is dropped and 800 is 800 ms after 0. Math.abs also treats a clock that moved back
   * by under 500 ms as a fast click, and synchronized keeps concurrent calls from both being
   * accepted.
   */
  public static synchronized boolean isFastClick() {
    long time = System.currentTimeMillis();
    if (Math.abs(time - lastClickTime) < 500) {//防止点击过快
      return true;
    }
    lastClickTime = time;
    return false;
  }

  //获取有效acitivity
  private Activity getActivity(Context context) {
    // Can yield null when the context is not an Activity; goSearch checks for that before
    // navigating.
    return context instanceof Activity
        ? (Activity) context
        : ActivitiesManager.getInstance().getLastAliveActivity();
  }

  /**
   * 搜索：按品牌或分类跳转到搜索结果列表页
   */
  public void goSearch(Context context, String params, IWebviewBinderCallback callback) {
    Activity activity = getActivity(context);
    // isFastClick is evaluated first, so even a call that then fails on a null activity or empty
    // params starts a new 500 ms window.
    if (isFastClick() || activity == null || TextUtils.isEmpty(params)) {
      return;
    }
    H5RouterGoSearchBean bean = GsonUtil.getBean(params, H5RouterGoSearchBean.class);
    if (bean == null) {
      return;
    }
    int mType = bean.getType();
    // Type 0 opens the brand list and type 1 the category list; any other type does nothing.
    if (mType == 0) {
      //品牌列表
      int brandId = -1;
      try {
        // Any failure, such as a null id, non-numeric text or an out-of-range number, leaves
        // brandId at -1. For example, " 42 " becomes 42, while "abc" gives -1.
        brandId = Integer.valueOf(bean.getBrandId().trim());
      } catch (Exception e) {

      }

      AppJumpUtil.jumpSearchBrandList(activity, bean.getBrandName(), brandId);
    } else if (mType == 1) {
      //分类商品列表
      int categoryId = -1;
      //分类商品列表的id用category3Id
      try {
        // Parsing behaves like the brand case: " 7 " gives 7, and a null or non-numeric id leaves
        // -1.
        categoryId = Integer.valueOf(bean.getCategory3Id().trim());
      } catch (Exception e) {

      }
      AppJumpUtil.jumpSearchCateList(activity, bean.getCategory3Name(), categoryId);
    }
  }

  /**
   * 优惠券
   */
  public void goCoupons(Context context, String params, IWebviewBinderCallback callback) {
    // Only an Application context is swapped for the last alive activity; any other context is
    // passed to the router as it is.
    if (context instanceof Application) {
      RouterJumpUtils
          .jumpToModule(ActivitiesManager.getInstance().getLastAliveActivity(),
              "baobaowang://person_module/coupon");
    } else {
      RouterJumpUtils.jumpToModule(context, "baobaowang://person_module/coupon");
    }
  }

  /**
   * 商品详情
   */
  public void goDetail(Context context, String params, IWebviewBinderCallback callback) {
    // Empty params end the call here; a non-empty string that GsonUtil cannot turn into a bean is
    // handled below.
    if (checkParamsError(params)) {
      return;
    }
    JsGoDetailBean bean = GsonUtil.getBean(params, JsGoDetailBean.class);
    if (bean == null) {
      toast("跳转商品详情页的数据为空");
    } else {
      AppJumpUtil.jumpGoodsDetail(getActivity(context), bean.getItemId());
    }
  }

  /**
   * 切换api
   */
  public void switchApi(Context context, String params, IWebviewBinderCallback callback) {
    // The context must be an Activity, because it is cast to Activity when the API is switched.
    if (checkContextAndParamsError(context, params)) {
      return;
    }
    JsSwitchApiBean bean = GsonUtil.getBean(params, JsSwitchApiBean.class);
    if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
      toast("数据为空");
    } else {
      ApiUtil.saveAndSwitchApi((Activity) context, bean.getUrl());
    }
  }

  /**
   * ---------------------------------------------------------------------------------------------
   * helper
   */
  private boolean checkContextAndParamsError(Context context, String params) {
    // Short-circuits, so a bad context is reported alone and the params are not checked.
    return checkContextError(context) || checkParamsError(params);
  }

  private boolean checkContextError(Context context) {
    if (context instanceof Activity) {
      return false;
    } else {
      toast("context 不是 activity");
      return true;
    }
  }

  private boolean checkParamsError(String params) {
    if (TextUtils.isEmpty(params)) {
      toast("params为空");
      return true;
    }
    return false;
  }

  /**
   * The body is empty, so none of the error messages passed here reach the user.
   */
  private void toast(String msg) {
  }

}
