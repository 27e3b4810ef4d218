/*
 * Public static, non-final strings that name pages. Three use the flutterbus scheme, and one,
 * product details, uses nativebus.
 */
package com.renrevex.router_library.jump;

public class FlutterRouterUrl {

    //********************************************************** 基础页面
    /** 代理商Flutter收款页面 */
    public static String collectionPageIdentifier = "flutterbus://collectionPage";
    /** 代理商信息对账页面  */
    public static String balancePageIdentifier = "flutterbus://balancePage";
    /** 申请POS页面  */
    public static String associatedPOSPageIdentifier = "flutterbus://associatedPOSPage";



    //********************************************************** 商品模块分享页面
    /** 商品详情页面  */
    public static String productDetailPageIdentifier = "nativebus://productDetailPage";


}
