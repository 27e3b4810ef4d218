/*
 * Collects static helpers that open screens in other modules. Most methods fill a RouterParameter
 * with named extras and hand it, with a fixed route string, to RouterJumpUtils.jumpToModule; the
 * image preview methods drive the ImagePreview builder instead. Extra key names and value types
 * are a contract with the receiving page, so a key renamed here must also be renamed where it is
 * read. Lists are turned into Strings by GsonUtil.GsonToString before being attached, while beans
 * go in as objects. The login routes and jumpMainRouterPage share setFlags, which adds a new-task
 * flag when the caller holds only an Application context.
 */
package com.renrevex.base_module.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renrevex.base_library.utils.GsonUtil;
import com.renrevex.base_library.utils.activity.ActivitiesManager;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.base.permission.PermissionUtil;
import com.renrevex.base_module.bean.goods.GoodsItemBean;
import com.renrevex.base_module.bean.settlement.SettlementParamsBean;
import com.renrevex.base_module.utils.viewfind.ViewFindBean;
import com.renrevex.image_library.pager.ImagePreview;
import com.renrevex.router_library.jump.RouterJumpUtils;
import com.renrevex.router_library.util.RouterParameter;
import com.renrevex.uikit_library.widget.dropdown.DropDownBean;
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterBean;
import com.renrevex.uikit_library.widget.sort.CommonSortBean;

import java.util.List;

/**
 * 模块间跳转
 */
public class AppJumpUtil {

    /**
     * Opens the web-view module with the page address under EXTRA_URL; the agreement helpers below
     * reuse it with fixed addresses.
     */
    public static void jumpH5(Context context, String url) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("EXTRA_URL", url);
        RouterJumpUtils.jumpToModule(context, "baobaowang://webview_module/webview", routerParameter);
    }

    /**
     * The boolean goes in as PARAMS_IS_TRANSFER, and the pay-success page must read it under
     * exactly that key.
     */
    public static void jumpPaySuccess(Context context, boolean transfer) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("PARAMS_IS_TRANSFER", transfer);
        RouterJumpUtils.jumpToModule(context, "baobaowang://order_module/pay_success", routerParameter);
    }

    /**
     * Single-image preview: the URL is the only image, so the start index is fixed at 0.
     */
    public static void jumpPager(Context context, String pagerUrl) {
        ImagePreview.getInstance()
                .setContext(context)
                .setIndex(0)
                .setImage(pagerUrl)
                .start();
    }


    /**
     * position is the index in pagerUrlList the preview opens on, e.g. position 2 with three URLs
     * shows the third; it is passed through as given, so callers keep it within the list.
     */
    public static void jumpPager(Context context, List<String> pagerUrlList, int position) {
        ImagePreview.getInstance()
                .setContext(context)
                .setIndex(position)
                .setImageList(pagerUrlList)
                .start();
    }

    /**
     * Logs out through LoginUtil and only clears the activities and opens login inside its
     * callback, so navigation waits until logout has reported completion.
     */
    public static void jumpLoginAfterLogout(Context context) {
        LoginUtil.logout(new LoginUtil.ILogoutCallback() {
            @Override
            public void logout() {
                jumpLoginAfterFinishAllActivity(context);
            }
        });
    }

    /**
     * Finishes the activities tracked by ActivitiesManager before starting login; because login is
     * started afterwards, it is not among those finished.
     */
    public static void jumpLoginAfterFinishAllActivity(Context context) {
        ActivitiesManager.getInstance().finishAllActivity();

        RouterParameter routerParameter = new RouterParameter();
        setFlags(context, routerParameter);
        RouterJumpUtils.jumpToModule(context, "baobaowang://person_module/login", routerParameter);
    }

    /**
     * Same login route without finishing other activities; setFlags adds CLEAR_TOP, plus NEW_TASK
     * when the context is an Application.
     */
    public static void jumpLogin(Context context) {
        RouterParameter routerParameter = new RouterParameter();
        setFlags(context, routerParameter);
        RouterJumpUtils.jumpToModule(context, "baobaowang://person_module/login", routerParameter);
    }

    /**
     * Opens the main page on tabIndex (0 home, 1 category, 2 cart, 4 person centre, per the tab
     * list documented further down); CLEAR_TOP brings back an existing main page and closes the
     * activities above it instead of stacking a second one.
     */
    public static void jumpMain(Context context, int tabIndex) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("EXTRA_TAB_INDEX", tabIndex);
        routerParameter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        RouterJumpUtils.jumpToModule(context, "baobaowang://app_module/main", routerParameter);
    }

    /**
     * Fixed-tab form of jumpMain with index 0.
     */
    public static void jumpHome(Context context) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("EXTRA_TAB_INDEX", 0);
        routerParameter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        RouterJumpUtils.jumpToModule(context, "baobaowang://app_module/main", routerParameter);
    }

    /**
     * Fixed-tab form of jumpMain with index 1.
     */
    public static void jumpCate(Context context) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("EXTRA_TAB_INDEX", 1);
        routerParameter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        RouterJumpUtils.jumpToModule(context, "baobaowang://app_module/main", routerParameter);
    }

    /**
     * Opens the cart tab of the main page (index 2), unlike jumpCartActivity, which opens the cart
     * module's own page.
     */
    public static void jumpCart(Context context) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("EXTRA_TAB_INDEX", 2);
        routerParameter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        RouterJumpUtils.jumpToModule(context, "baobaowang://app_module/main", routerParameter);
    }

    /**
     * Stand-alone cart page with no extras and no flags.
     */
    public static void jumpCartActivity(Context context) {
        RouterJumpUtils.jumpToModule(context, "baobaowang://cart_module/cart");
    }

    /**
     * Tab index 4; no helper here opens index 3.
     */
    public static void jumpPerson(Context context) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("EXTRA_TAB_INDEX", 4);
        routerParameter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        RouterJumpUtils.jumpToModule(context, "baobaowang://app_module/main", routerParameter);
    }

    /**
     * Opens search with no keyword; the overload below pre-fills EXTRA_KEYWORD.
     */
    public static void jumpSearch(Context context) {
        RouterJumpUtils.jumpToModule(context, "baobaowang://search_module/search");
    }

    public static void jumpSearch(Context context, String keyword) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("EXTRA_KEYWORD", keyword);
        RouterJumpUtils.jumpToModule(context, "baobaowang://search_module/search", routerParameter);
    }

    /**
     * The list route is shared by the category, brand, keyword and goods-list variants, which
     * differ only in the extras they set.
     */
    public static void jumpSearchCateList(Context context, String title, long cateId) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("EXTRA_TITLE", title);
        routerParameter.putExtra("EXTRA_CATE_ID", cateId);
        RouterJumpUtils.jumpToModule(context, "baobaowang://search_module/list", routerParameter);
    }

    /**
     * Brand list with no brand category: -1 is sent as EXTRA_BRAND_CATE_ID, so the receiver gets
     * -1 rather than a missing extra.
     */
    public static void jumpSearchBrandList(Context context, String title, long brandId) {
        jumpSearchBrandList(context, title, brandId, -1);
    }

    public static void jumpSearchBrandList(Context context, String title, long brandId, long brandCateId) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("EXTRA_TITLE", title);
        routerParameter.putExtra("EXTRA_BRAND_ID", brandId);
        routerParameter.putExtra("EXTRA_BRAND_CATE_ID", brandCateId);
        RouterJumpUtils.jumpToModule(context, "baobaowang://search_module/list", routerParameter);
    }

    /**
     * The keyword list is the only list variant that sets CLEAR_TOP, so an existing list page in
     * the task is brought back with the screens above it closed rather than opened again on top.
     */
    public static void jumpSearchList(Context context, String keyword) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        routerParameter.putExtra("EXTRA_KEYWORD", keyword);
        RouterJumpUtils.jumpToModule(context, "baobaowang://search_module/list", routerParameter);
    }

    /**
     * The goods list travels as a String from GsonUtil.GsonToString under EXTRA_DATA_ACTIVITY, so
     * the list page has to turn it back into GoodsItemBean objects itself.
     */
    public static void jumpSearchList(Context context, String title, List<GoodsItemBean> goodsItemList) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("EXTRA_TITLE", title);
        routerParameter.putExtra("EXTRA_DATA_ACTIVITY", GsonUtil.GsonToString(goodsItemList));
        RouterJumpUtils.jumpToModule(context, "baobaowang://search_module/list", routerParameter);
    }

    /**
     * Goods detail by barcode; the overload below sends EXTRA_ITEM_ID to the same route, and each
     * call sets only one of the two keys.
     */
    public static void jumpGoodsDetailByCode(Context context, String barcodeId) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("EXTRA_BARCODE_ID", barcodeId);
        RouterJumpUtils.jumpToModule(context, "baobaowang://goods_module/goods", routerParameter);
    }

    public static void jumpGoodsDetail(Context context, long itemId) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("EXTRA_ITEM_ID", itemId);
        RouterJumpUtils.jumpToModule(context, "baobaowang://goods_module/goods", routerParameter);
    }

    public static void jumpAfterSaleDetails(Context context, String refundOrderId) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("PARAMS_REFUND_ORDER_ID", refundOrderId);
        RouterJumpUtils.jumpToModule(context, "baobaowang://order_module/refund_detail", routerParameter);
    }

    /**
     * The key is the lowercase orderId, unlike the PARAMS_ style used elsewhere, and must match
     * the pay page exactly.
     */
    public static void jumpJustPay(Context context, String orderId) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("orderId", orderId);
        RouterJumpUtils.jumpToModule(context, "baobaowang://order_module/justpay", routerParameter);
    }

    /**
     * The order type goes under the lowercase key orderType as a String.
     */
    public static void jumpOrder(Context context, String orderType) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("orderType", orderType);
        RouterJumpUtils.jumpToModule(context, "baobaowang://order_module/allorder", routerParameter);
    }

    /**
     * orderNo goes through String.valueOf, so a null orderNo arrives as the text "null";
     * activityType is sent under PARAMS_ORDER_STATUS.
     */
    public static void jumpOrderDetails(Context context, String orderNo, int activityType) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("PARAMS_ORDER_NO", String.valueOf(orderNo));
        routerParameter.putExtra("PARAMS_ORDER_STATUS", activityType);
        RouterJumpUtils.jumpToModule(context, "baobaowang://order_module/order_detail", routerParameter);
    }

    /**
     * Leaves out PARAMS_ORDER_STATUS entirely, so the detail page falls back on its own default
     * for that extra.
     */
    public static void jumpOrderDetails(Context context, String orderNo) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("PARAMS_ORDER_NO", String.valueOf(orderNo));
        RouterJumpUtils.jumpToModule(context, "baobaowang://order_module/order_detail", routerParameter);
    }

    /**
     * The settlement bean is attached as an object rather than a JSON string, so the settlement
     * page reads it back as the same bean type.
     */
    public static void jumpSettlement(Context context, SettlementParamsBean settlementParamsBean) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("PARAMS_SETTLEMENT", settlementParamsBean);
        RouterJumpUtils.jumpToModule(context, "baobaowang://order_module/settlement", routerParameter);
    }

    /**
     * Needs an MMHBaseActivity because PermissionUtil requests the camera permission through it.
     * The scan page opens only from permissionGranted; a denial ends the call with no navigation
     * and no message.
     */
    public static void jumpScanCode(final MMHBaseActivity context) {
        PermissionUtil.requestCameraPermission(context, new PermissionUtil.PermissionCallback() {
            @Override
            public void permissionGranted() {
                RouterJumpUtils.jumpToModule(context, "baobaowang://base_module/scan");
            }

            @Override
            public void permissionDenied() {

            }
        });
    }

    /**
     * 跳转隐私协议
     *
     * @param context
     */
    public static void jumpPricyAgreement(Context context) {
        // Both agreement helpers are fixed-address wrappers around jumpH5, so EXTRA_URL is the
        // only extra sent.
        jumpH5(context, "https://h5.example/topic/page/5e13e29438a91e46e78310ba.html");
    }

    /**
     * 跳转注册协议
     *
     * @param context
     */
    public static void jumpRegisterAgreement(Context context) {
        jumpH5(context, "https://h5.example/topic/page/5e13e35838a91e46e78310bb.html");
    }

    /**
     * 跳转物流
     *
     * @param context
     * @param orderId
     */
    public static void jumpLogistics(Context context, String orderId) {
        RouterParameter routerParameter = new RouterParameter();
        // Same route as jumpRefundLogistics; the two helpers differ only in PARAMS_ISREFUND, which
        // is false here and true for return logistics.
        routerParameter.putExtra("PARAMS_ISREFUND", false);
        routerParameter.putExtra("PARAMS_ORDERID", orderId);
        RouterJumpUtils.jumpToModule(context, "baobaowang://order_module/logistics", routerParameter);
    }

    /**
     * 跳转退货物流
     *
     * @param context
     * @param orderId
     */
    public static void jumpRefundLogistics(Context context, String orderId) {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("PARAMS_ISREFUND", true);
        routerParameter.putExtra("PARAMS_ORDERID", orderId);
        RouterJumpUtils.jumpToModule(context, "baobaowang://order_module/logistics", routerParameter);
    }

    /**
     * 跳转选择退款类型
     *
     * @param context
     * @param orderId
     * @param orderSubItemId
     */
    public static void jump2SelectRefund(Context context, String orderId, String orderSubItemId) {
        RouterParameter routerParameter = new RouterParameter();
        // Both ids are attached only when both are non-null. If either is null the page still
        // opens but gets neither extra, e.g. orderId "A1" with a null orderSubItemId sends no ids
        // at all.
        if (orderSubItemId != null && orderId != null) {
            routerParameter.putExtra("PARAMS_ORDERID", orderId);
            routerParameter.putExtra("PARAMS_ORDER_SUBITEMID", orderSubItemId);
        }
        RouterJumpUtils.jumpToModule(context, "baobaowang://order_module/select_aftersales", routerParameter);
    }

    /**
     * 跳转退款
     *
     * @param context
     * @param type
     * @param orderId
     * @param afterSaleId
     * @param orderSubItemId
     */
    public static void jump2Refund(Context context, int type, String orderId, String afterSaleId, String orderSubItemId) {
        RouterParameter routerParameter = new RouterParameter();
        // Unlike jump2SelectRefund, every value is passed through without a null check; type goes
        // under PARAMS_TYPE as an int.
        routerParameter.putExtra("PARAMS_ORDERID", orderId);
        routerParameter.putExtra("PARAMS_TYPE", type);
        routerParameter.putExtra("PARAMS_ORDER_SUBITEMID", orderSubItemId);
        routerParameter.putExtra("PARAMS_AFTER_SALEID", afterSaleId);
        RouterJumpUtils.jumpToModule(context, "baobaowang://order_module/compensate", routerParameter);
    }

    /**
     * 跳转到填写退货物流单号
     *
     * @param context
     * @param afterSaleId
     * @param logisticsNo
     * @param logisticsType
     * @param logisticsName
     */
    public static void jump2FillLogistics(Context context, String afterSaleId, String logisticsNo, String logisticsType, String logisticsName) {
        RouterParameter routerParameter = new RouterParameter();
        // The after-sale id is always sent. Name, type and number are added only when non-empty,
        // so an empty string and null both leave that key absent.
        routerParameter.putExtra("PARAMS_AFTER_SALEID", afterSaleId);
        if (!TextUtils.isEmpty(logisticsName))
            routerParameter.putExtra("PARAMS_LOGISTICS_NAME", logisticsName);
        if (!TextUtils.isEmpty(logisticsType))
            routerParameter.putExtra("PARAMS_LOGISTICS_TYPE", logisticsType);
        if (!TextUtils.isEmpty(logisticsNo))
            routerParameter.putExtra("PARAMS_LOGISTICS_NO", logisticsNo);
        RouterJumpUtils.jumpToModule(context, "baobaowang://order_module/fill_logistics_info", routerParameter);
    }

    /**
     * 跳转到首页路由界面
     *
     * @param context context
     * @param routerKey routerKey
     * @param tabIndex 0、首页  1、分类  2、购物车  4、个人中心
     */
    public static void jumpMainRouterPage(Context context, String routerKey, int tabIndex) {
        // A null context or routerKey returns without navigating.
        if (context == null || routerKey == null) return;
        RouterParameter routerParameter = new RouterParameter();;
        // With a routerKey K and tabIndex 1, the main page gets EXTRA_TAB_INDEX = 1 and a boolean
        // extra named K set to true: the key name carries the meaning, and the value is always
        // true.
        routerParameter.putExtra("EXTRA_TAB_INDEX", tabIndex);
        routerParameter.putExtra(routerKey, true);  // 通过参数形式，让目标页面知道参数，从而跳转对应的页面
        setFlags(context, routerParameter);
        RouterJumpUtils.jumpToModule(context, "baobaowang://app_module/main", routerParameter);
    }

    /**
     * 跳转到首页路由界面
     *
     * @param context context
     * @param viewFindBean viewFindBean
     * @param tabIndex 0、首页  1、分类  2、购物车  4、个人中心
     */
    public static void jumpMainRouterPage(Context context, ViewFindBean viewFindBean, int tabIndex) {
        // Returns without navigating when context or viewFindBean is null; here the bean itself is
        // attached under EXTRA_FIND_BEAN instead of a key-named flag.
        if (context == null || viewFindBean == null) return;
        RouterParameter routerParameter = new RouterParameter();;
        routerParameter.putExtra("EXTRA_TAB_INDEX", tabIndex);
        routerParameter.putExtra("EXTRA_FIND_BEAN", viewFindBean);  // 通过参数形式，让目标页面知道参数，从而跳转对应的页面
        setFlags(context, routerParameter);
        RouterJumpUtils.jumpToModule(context, "baobaowang://app_module/main", routerParameter);
    }

    /**
     * Shared flag setup for login and jumpMainRouterPage. Android requires NEW_TASK when an
     * activity is started from an Application context; any other Context gets CLEAR_TOP alone.
     */
    private static void setFlags(Context context, RouterParameter routerParameter){
        routerParameter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The second setFlags call repeats CLEAR_TOP, so the result holds both flags whether
        // RouterParameter replaces or adds to its flags.
        if (context instanceof Application){
            // 非 Activity 的 Context 启动页面需要新任务栈
            routerParameter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    /**
     * 打开余额明细
     */
    public static void jumpBalanceDetail(Context context, int storeType, List<DropDownBean> storeList) {
        // The store list goes in as a GsonUtil String under EXTRA_STORE_LIST, the same key the
        // staff, income-order and member pages use. Here it holds DropDownBean rather than
        // CommonSortBean, so the balance page parses a different element type.
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("EXTRA_STORE_TYPE", storeType);
        routerParameter.putExtra("EXTRA_STORE_LIST", GsonUtil.GsonToString(storeList));
        RouterJumpUtils.jumpToModule(context, "baobaowang://person_module/balance_detail", routerParameter);
    }

    /**
     * 打开员工明细
     */
    public static void jumpStaff(Context context, int storeType, DateFilterBean dateFilterBean, List<CommonSortBean> storeList) {
        // The date filter bean is attached as an object under EXTRA_SELECT_DATE, while the store
        // list goes in as a String.
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("EXTRA_STORE_TYPE", storeType);
        routerParameter.putExtra("EXTRA_SELECT_DATE", dateFilterBean);
        routerParameter.putExtra("EXTRA_STORE_LIST", GsonUtil.GsonToString(storeList));
        RouterJumpUtils.jumpToModule(context, "baobaowang://income_module/staff", routerParameter);
    }

    /**
     * 跳转收益订单
     * @param context
     */
    public static void jumpIncomeOrder(Context context, int orderType,int storeType, DateFilterBean dateFilterBean, List<CommonSortBean> storeList){
        // Same store and date extras as jumpStaff plus EXTRA_ORDER_TYPE, but routed to the order
        // module rather than the income module.
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("EXTRA_ORDER_TYPE", orderType);
        routerParameter.putExtra("EXTRA_STORE_TYPE", storeType);
        routerParameter.putExtra("EXTRA_SELECT_DATE", dateFilterBean);
        routerParameter.putExtra("EXTRA_STORE_LIST", GsonUtil.GsonToString(storeList));
        RouterJumpUtils.jumpToModule(context, "baobaowang://order_module/income_order", routerParameter);
    }

    /**
     * 跳转会员管理
     * @param context
     */
    public static void jumpMemberManage(Context context, int type,int storeType, List<CommonSortBean> storeList){
        // type is sent as EXTRA_PAGE_TYPE; this page gets no date filter.
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("EXTRA_PAGE_TYPE", type);
        routerParameter.putExtra("EXTRA_STORE_TYPE", storeType);
        routerParameter.putExtra("EXTRA_STORE_LIST", GsonUtil.GsonToString(storeList));
        RouterJumpUtils.jumpToModule(context, "baobaowang://income_module/member_manage", routerParameter);
    }

    /**
     * 跳转收益页面
     *
     * @param earnStatus 收益状态
     */
    public static void jumpEarn(Context context, int earnStatus) {
        // earnStatus goes under EXTRA_EARN_STATUS to the earn route of the person module.
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("EXTRA_EARN_STATUS", earnStatus);
        RouterJumpUtils.jumpToModule(context, "baobaowang://person_module/earn", routerParameter);
    }
}
