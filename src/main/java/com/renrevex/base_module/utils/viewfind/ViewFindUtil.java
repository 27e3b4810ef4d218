/*
 * Opens the screen that matches a link's type: a category or brand search list, goods detail,
 * order detail, after-sale detail or a web link. Web links that RouterUrlConstant recognises as
 * router URLs are parsed into WebviewRouterParams and handed to the JS bridge service found
 * through ModuleService. Any other web link opens as an H5 page.
 */
package com.renrevex.base_module.utils.viewfind;

import android.content.Context;

import com.renrevex.base_library.inject.ModuleService;
import com.renrevex.base_module.constants.RouterUrlConstant;
import com.renrevex.base_module.inject.IJsBridgeApi;
import com.renrevex.base_module.router.WebviewRouterParams;
import com.renrevex.base_module.utils.AppJumpUtil;

/**
 * 按链接类型跳转
 */
public class ViewFindUtil {
    public static void jump(Context context, ViewFindBean viewFindBean) {
        // viewFindBean must not be null. TYPE_NONE, and any type without a case, falls through the
        // switch and nothing happens.
        switch (viewFindBean.getLinkType()) {
            case ViewFindType.TYPE_SEARCH_LIST_CATE:
                //跳转分类搜索列表
                AppJumpUtil.jumpSearchCateList(context, viewFindBean.getLinkName(), viewFindBean.getLinkId());
                break;
            case ViewFindType.TYPE_H5:
                //跳转h5
                if (RouterUrlConstant.isUrlRouters(viewFindBean.getLinkUrl())) {
                    WebviewRouterParams webviewRouterParams = new WebviewRouterParams(viewFindBean.getLinkUrl());
                    ModuleService.get(IJsBridgeApi.class).callJava(webviewRouterParams.getTarget(), context, webviewRouterParams.getParams());
                } else {
                    //正常页面
                    AppJumpUtil.jumpH5(context, viewFindBean.getLinkUrl());
                }
                break;
            case ViewFindType.TYPE_SEARCH_LIST_BRAND:
                //跳转品牌搜索列表
                AppJumpUtil.jumpSearchBrandList(context, viewFindBean.getLinkName(), viewFindBean.getLinkId());
                break;
            case ViewFindType.TYPE_GOODS_DETAIL:
                //跳转商品详情
                AppJumpUtil.jumpGoodsDetail(context, viewFindBean.getLinkId());
                break;
            case ViewFindType.TYPE_ORDER_DETAILS:
                //跳转订单详情
                AppJumpUtil.jumpOrderDetails(context, String.valueOf(viewFindBean.getLinkId()));
                break;
            case ViewFindType.TYPE_AFTER_SALE:
                //跳转售后详情
                AppJumpUtil.jumpAfterSaleDetails(context, String.valueOf(viewFindBean.getLinkId()));
                break;
        }
    }
}
