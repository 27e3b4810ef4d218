/*
 * Groups int constants in nested interfaces. These are tip type codes by range (1001–1002 network,
 * 3000–3032 no data, 4001–4005 other tips, 90001–90009 customer) plus image size and margin
 * values. ErrorImageAndTxtUtils switches on the first three code groups and tries them in the
 * order network, no data, other tip types. A code that appeared in two groups would therefore
 * resolve to whichever of those tables comes first. New codes must stay unique across all groups.
 */
package com.renrevex.uikit_library.widget.empty;

public interface ITipViewConfig {

    interface ITipTypeConfig {

        int DISTRIBUTION_ORDER_CREATED = 4001;
        int OPEN_STORE_CURRENT_CITY = 4002;
        /**
         * 4005 is declared out of numeric order; only distinct values matter.
         */
        int OPEN_STORE_FILTER_CURRENT_CITY = 4005;
        int SERVICE_ACCEPTANCE_FORWAIT = 4003;
        int SERVICE_MAINTAIN_FORWAIT = 4004;



    }

    interface INetRrrorConfig {
        int NET_ERROR_CONFIG = 1001;

        int SERVER_ERROR_CONFIG = 1002;

    }

    interface INoDataConfig {
        int COMMON_NO_DATA = 3000;//通用
        int SHOP_CART_NO_DATA = 3001;//购物车列表为空
        int REPUTATION_NO_DATA = 3002;//钱包界面信誉记录为空
        int BROWSE_NO_DATA = 3003;//钱包界面浏览记录为空
        int LOCATION_INFO_NO_DATA = 3004;//地址管理位置信息空
        int SATISFY_GOODS_NO_DATA = 3005;//猜你喜欢列表为空
        int SOLD_OUT_GOODS_NO_DATA = 3006;//结算页面商品已售罄
        int ORDER_INFO_NO_DATA = 3007;//订单列表为空
        int INTEFRAL_NO_DATA = 3008;//积分为空
        int COLLECT_NO_DATA = 3009;//收藏列表为空
        int COUPONS_NO_DATA = 3010;//优惠券列表为空
        int MESSAGE_NOTIFY_NO_DATA = 3011;//消息--通知
        int MESSAGE_EMPTY_NO_DATA = 3012;//消息--大白
        int SHOP_BOX_NO_DATA = 3013;//购物车为空
        int FOOTPRINT_NO_DATA = 3014;//浏览记录为空
        int SCREEN_NO_DATA = 3015;//筛选页面全部没有商品
        int OTHER_STORE_NO_DATA = 3016;//其他门店页为空

        int MESSAGE_ASSET_NO_DATA = 3017;//消息--资产动态
        int MESSAGE_ORDER_NO_DATA = 3018;//消息--订单通知
        int MESSAGE_STAFF_NO_DATA = 3019;//消息--员工业绩
        int MESSAGE_ACTIVITY_NO_DATA = 3020;//消息--活动通知
        int MEMBER_ORDER_LIST_NO_DATA = 3021;//会员订单
        int MY_SUBSCRIBE_NO_DATA = 3022;//我的预约订单
        int STORE_NO_DATA = 3023;//门店筛选器无门店
        /**
         * 3032 is the highest no-data code; a new one would need a value not already used in
         * 3000–3032.
         */
        int HOME_NO_DATA = 3032;//店铺首页加载失败
        int STORE_NO_MATERIAL = 3024;//商品详情--素材样片无数据
        int STORE_NO_MATERIAL_PUBLISH = 3025;//商品详情--上传作品无数据
        int SALE_DETAILS_NO_DATA = 3026;//商品详情--销售详情无数据
        int SALE_PRESENTATION_NO_DATA = 3027;//商品详情--赠品详情无数据
        int SALE_BILL_NO_DATA = 3028;//商品详情--销售出单无数据
        int SALE_BILL_NO_DATA_TRAN = 3031;//商品详情--员工赚台数明细无数据
        int CONTACT_TEACHER_UP_NO_DATA = 3029;//商品详情--往期老师无数据
        int MEMBER_NO_DATA = 3030;//会员列表无数据
    }



    /**
     * setImgSize passes its arguments straight into LayoutParams, which reads them as pixels.
     */
    interface IImgSizeConfig {
        int IMG_BIG_SIZE = 250;
        int IMG_SMALL_SIZE = 150;

        int TIP_VIEW_TOP_LAGER = 50;
        int TIP_VIEW_TOP_NULL = 0;
        int TIP_VIEW_TOP_SMALL = 30;
    }

    /**
     * No table in ErrorImageAndTxtUtils matches these codes, so getTipContentBean returns null for
     * every one of them.
     */
    interface ICustomerTipConfig {
        int CUSTOMER_ONE = 90001;
        int CUSTOMER_TWO = 90002;
        int CUSTOMER_THREE = 90003;
        int CUSTOMER_FOUR = 90004;
        int CUSTOMER_FIVE = 90005;
        int CUSTOMER_SIX = 90006;
        int CUSTOMER_SEVEN = 90007;
        int CUSTOMER_EIGHT = 90008;
        int CUSTOMER_NINE = 90009;
    }


}
