/*
 * Turns an int tip type into a TipContentBean that holds a drawable id and three strings for an
 * empty or error page. getTipContentBean checks three private switch tables in order: network and
 * server errors, the no-data cases, then the other tip types. The first non-null result is
 * returned, and null if no table knows the code. Every string is read through getString, which
 * returns an empty string whenever the resource lookup throws. Implementing the config interfaces
 * puts their constants in scope for the case labels.
 */
package com.renrevex.uikit_library.widget.empty;

import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.uikit_library.R;

public final class ErrorImageAndTxtUtils implements ITipViewConfig, ITipViewConfig.INetRrrorConfig, ITipViewConfig.INoDataConfig, ITipViewConfig.ITipTypeConfig {

    /**
     * The code ranges do not overlap (1001–1002, 3000–3032, 4001–4005), so a known code matches in
     * at most one table. For example, 3001 gets null from the network table and then the
     * shopping-cart bean from the no-data table. An unknown code such as 90001 passes through all
     * three tables and comes back as null, so callers must check the result for null before using
     * it.
     */
    public static TipContentBean getTipContentBean(int tipType) {
        TipContentBean tipContentBean = getNetTipContentBean(tipType);
        if (tipContentBean == null) {
            tipContentBean = getNoDataTipContentBean(tipType);
        }
        if (tipContentBean == null) {
            tipContentBean = getTipTypeTipContentBean(tipType);
        }
        return tipContentBean;
    }

    /**
     * Both error types here use base_net_error_btn as the last string, so the same button text
     * appears for network and server failures.
     */
    private static TipContentBean getNetTipContentBean(int tipType) {
        switch (tipType) {
            case INetRrrorConfig.NET_ERROR_CONFIG:
                return new TipContentBean(R.drawable.base_img_error_page_net, getString(R.string.base_net_error), getString(R.string.base_net_error_hint), getString(R.string.base_net_error_btn));
            case INetRrrorConfig.SERVER_ERROR_CONFIG:
                return new TipContentBean(R.drawable.base_img_error_page_server, getString(R.string.base_server_error), getString(R.string.base_server_error_hint), getString(R.string.base_net_error_btn));
            default:
                break;
        }
        // Null here does not mean a failure. It tells getTipContentBean to go on to the next
        // table.
        return null;
    }

    /**
     * An empty string leaves that slot without text. ErrorTipView.showErrorView(msg, hint)
     * and initBtnTxt hide the hint and the button when they are given empty text.
     */
    private static TipContentBean getNoDataTipContentBean(int tipType) {
        switch (tipType) {
            case INoDataConfig.SHOP_CART_NO_DATA:
                return new TipContentBean(R.drawable.base_yi_kongbai_pic, getString(R.string.base_shopcart_nodata), "", getString(R.string.base_look_homepage_btn));

            case INoDataConfig.REPUTATION_NO_DATA:
                return new TipContentBean(R.drawable.base_er_kongbai_pic, getString(R.string.base_reputation_nodata), getString(R.string.base_reputation_nodata_hint), "");

            case INoDataConfig.LOCATION_INFO_NO_DATA:
                return new TipContentBean(R.drawable.base_si_kongbai_pic, getString(R.string.base_receive_address_nodata), "", getString(R.string.base_address_add));

            case INoDataConfig.SATISFY_GOODS_NO_DATA:
                // This is the only case whose second argument is empty, so only the hint string
                // carries text. The slot that showErrorView uses as msg is set to empty text.
                return new TipContentBean(R.drawable.base_wu_kongbai_pic, "", getString(R.string.base_satisfy_goods_nodata), "");

            case INoDataConfig.SOLD_OUT_GOODS_NO_DATA:
                return new TipContentBean(R.drawable.base_liu_kongbai_pic, getString(R.string.base_soldout_goods_nodata), getString(R.string.base_soldout_goods_nodata_hint), "");

            case INoDataConfig.ORDER_INFO_NO_DATA:
                return new TipContentBean(R.drawable.base_qi_kongbai_pic, getString(R.string.base_order_nodata), getString(R.string.base_order_nodata_hint), "");

            case INoDataConfig.INTEFRAL_NO_DATA:
                return new TipContentBean(R.drawable.base_jiu_kongbai_pic, getString(R.string.base_integral_nodata), getString(R.string.base_integral_nodata_hint), "");

            case INoDataConfig.COLLECT_NO_DATA:
                return new TipContentBean(R.drawable.base_shi_kongbai_pic, getString(R.string.base_collect_nodata), getString(R.string.base_collect_nodata_hint), "");

            case INoDataConfig.COUPONS_NO_DATA:
                return new TipContentBean(R.drawable.base_shiyi_kongbai_pic, getString(R.string.base_coupons_nodata), getString(R.string.base_coupons_nodata_hint), getString(R.string.base_look_homepage_btn));

            case INoDataConfig.COMMON_NO_DATA:
                // The base_san_kongbai_pic drawable is shared by COMMON, HOME, BROWSE, FOOTPRINT,
                // OTHER_STORE and MEMBER. Those cases differ only in their strings.
                return new TipContentBean(R.drawable.base_san_kongbai_pic, getString(R.string.base_common_no_data), "", "");

            case INoDataConfig.HOME_NO_DATA:
                // HOME_NO_DATA reuses the network-error button string rather than a no-data one. A
                // non-empty button is therefore shown for this empty state.
                return new TipContentBean(R.drawable.base_san_kongbai_pic, getString(R.string.base_home_nodata), "", getString(R.string.base_net_error_btn));

            case INoDataConfig.MESSAGE_NOTIFY_NO_DATA:
                // The five MESSAGE_* cases (notify, asset, order, staff, activity) share one
                // drawable and have no hint or button. Only their first string differs.
                return new TipContentBean(R.drawable.baes_shier_kongbai_pic, getString(R.string.base_message_notify_nodata), "", "");

            case INoDataConfig.MESSAGE_ASSET_NO_DATA:
                return new TipContentBean(R.drawable.baes_shier_kongbai_pic, getString(R.string.base_message_asset_nodata), "", "");
            case INoDataConfig.MESSAGE_ORDER_NO_DATA:
                return new TipContentBean(R.drawable.baes_shier_kongbai_pic, getString(R.string.base_message_order_nodata), "", "");

            case INoDataConfig.MESSAGE_STAFF_NO_DATA:
                return new TipContentBean(R.drawable.baes_shier_kongbai_pic, getString(R.string.base_message_staff_nodata), "", "");

            case INoDataConfig.MESSAGE_ACTIVITY_NO_DATA:
                return new TipContentBean(R.drawable.baes_shier_kongbai_pic, getString(R.string.base_message_activity_nodata), "", "");

            case INoDataConfig.MESSAGE_EMPTY_NO_DATA:
                return new TipContentBean(R.drawable.base_shisi_kongbai_pic, getString(R.string.base_message_empty_nodata), "", "");

            case INoDataConfig.SHOP_BOX_NO_DATA:
                return new TipContentBean(R.drawable.base_shiqi_kongbai_pic, getString(R.string.base_shopbox_nodata), getString(R.string.base_shopbox_nodata_hint), getString(R.string.base_shopbox_nodata_btn));
            case INoDataConfig.BROWSE_NO_DATA:
                return new TipContentBean(R.drawable.base_san_kongbai_pic, getString(R.string.base_browse_nodata), "", getString(R.string.base_look_homepage_btn));
            case INoDataConfig.FOOTPRINT_NO_DATA:
                return new TipContentBean(R.drawable.base_san_kongbai_pic, getString(R.string.base_footprint_nodata), "", getString(R.string.base_look_homepage_btn));
            case INoDataConfig.SCREEN_NO_DATA:
                // SCREEN_NO_DATA fills all three string slots, with the reset-screen text as the
                // button.
                return new TipContentBean(R.drawable.base_wu_kongbai_pic, getString(R.string.base_nofound_goods_screen), getString(R.string.base_nofound_goods_screen_hint), getString(R.string.base_look_reset_screen));
            case INoDataConfig.MEMBER_ORDER_LIST_NO_DATA:
                return new TipContentBean(R.drawable.base_qi_kongbai_pic, getString(R.string.base_member_order_list_nodata), getString(R.string.base_member_order_list_nodata_hint), "");


            case INoDataConfig.OTHER_STORE_NO_DATA:
                return new TipContentBean(R.drawable.base_san_kongbai_pic, getString(R.string.base_other_store_nodata), "", "");
            case INoDataConfig.MY_SUBSCRIBE_NO_DATA:
                return new TipContentBean(R.drawable.base_my_subscribe_blank, getString(R.string.base_my_subscribe_nodata), "", getString(R.string.base_my_subscribe_btn));

            case INoDataConfig.STORE_NO_DATA:
                return new TipContentBean(R.drawable.base_wu_kongbai_pic, getString(R.string.base_store_nodata), getString(R.string.base_store_nodata_hint), getString(R.string.base_store_nodata_btn));
            // The two material cases use the base_no_data_grey drawable and leave the hint and
            // button empty.
            case INoDataConfig.STORE_NO_MATERIAL:
                return new TipContentBean(R.drawable.base_no_data_grey, getString(R.string.base_goods_no_material),"","");

            case INoDataConfig.STORE_NO_MATERIAL_PUBLISH:
                return new TipContentBean(R.drawable.base_no_data_grey, getString(R.string.base_goods_no_material_publish), "", "");

            case INoDataConfig.SALE_DETAILS_NO_DATA:
                return new TipContentBean(R.drawable.base_jiu_kongbai_pic, getString(R.string.base_goods_no_sale_details),"","");
            case INoDataConfig.SALE_PRESENTATION_NO_DATA:
                return new TipContentBean(R.drawable.base_jiu_kongbai_pic, getString(R.string.base_goods_no_presentation_details),"","");

            case INoDataConfig.SALE_BILL_NO_DATA:
                return new TipContentBean(R.drawable.base_jiu_kongbai_pic, getString(R.string.base_goods_no_bill_details), "", "");
            case INoDataConfig.CONTACT_TEACHER_UP_NO_DATA:
                // The hint comes from a resource named contact_teacher_no_data_hide. It is passed
                // like any other hint, so it is shown whenever it resolves to non-empty text.
                return new TipContentBean(R.drawable.base_shi_kongbai_pic, getString(R.string.contact_teacher_no_data), getString(R.string.contact_teacher_no_data_hide), "");
            case INoDataConfig.MEMBER_NO_DATA:
                return new TipContentBean(R.drawable.base_san_kongbai_pic, getString(R.string.member_no_data), "", "");
            // This case has the same text as SALE_BILL_NO_DATA (base_goods_no_bill_details) but a
            // different drawable, base_no_earn_details.
            case INoDataConfig.SALE_BILL_NO_DATA_TRAN:
                return new TipContentBean(R.drawable.base_no_earn_details, getString(R.string.base_goods_no_bill_details), "", "");
            // Codes outside this table fall through to the null return below.
            default:

                break;
        }
        return null;
    }

    /**
     * This switch has no default branch. Any code not listed leaves the switch and reaches the
     * null return.
     */
    private static TipContentBean getTipTypeTipContentBean(int tipType) {
        switch (tipType) {
            case ITipTypeConfig.DISTRIBUTION_ORDER_CREATED:
                return new TipContentBean(R.drawable.base_ba_kongbai_pic, getString(R.string.base_shopbox_order_created), getString(R.string.base_shopbox_order_created_hint), getString(R.string.base_look_service_order));
            case ITipTypeConfig.OPEN_STORE_CURRENT_CITY:
                return new TipContentBean(R.drawable.base_shiwu_kongbai_pic, getString(R.string.base_current_city_notopen), getString(R.string.base_current_city_notopen_hint), "");
            case ITipTypeConfig.OPEN_STORE_FILTER_CURRENT_CITY:
                return new TipContentBean(R.drawable.base_shiwu_kongbai_pic, getString(R.string.base_current_city_filter_notopen), getString(R.string.base_current_city_filter_notopen_hint), "");
            case ITipTypeConfig.SERVICE_ACCEPTANCE_FORWAIT:
                return new TipContentBean(R.drawable.base_shiba_kongbai_pic, getString(R.string.base_install_ok), getString(R.string.base_install_ok_hint), "");
            case ITipTypeConfig.SERVICE_MAINTAIN_FORWAIT:
                // The maintain case pairs its own title with base_install_ok_hint, the same hint
                // the install case uses.
                return new TipContentBean(R.drawable.base_shiba_kongbai_pic, getString(R.string.base_maintain_ok), getString(R.string.base_install_ok_hint), "");

        }
        return null;
    }


    /**
     * Any exception from the lookup is caught and replaced by an empty string. Examples are a null
     * AppGlobal.appContext or an id the resources cannot resolve. An empty string in the hint or
     * button slot later hides that view, so a failed lookup makes the slot disappear instead of
     * crashing.
     */
    private static String getString(int id) {
        String str = "";
        try {
            str = AppGlobal.appContext.getString(id);
        } catch (Exception e) {
            str = "";
        }
        return str;
    }


}
