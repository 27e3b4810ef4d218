/*
 * Builds the fragments and tab titles for a five-tab order list. Every tab is an AllOrderFragment
 * that differs only in the tab type it is given, and each one receives the same OrderListView. Tab
 * index i, the fragment built for i and the title at position i in getFragmentTitles all line up,
 * with positions 0 to 4.
 */
package com.renrevex.order_module.order.factory;

import android.content.Context;

import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.order_module.R;
import com.renrevex.order_module.order.config.IOrderListConfig;
import com.renrevex.order_module.order.config.IOrderListFragment;
import com.renrevex.order_module.order.fragment.AllOrderFragment;
import com.renrevex.order_module.order.fragment.OrderBaseFragment;
import com.renrevex.order_module.order.view.OrderListView;

/**
 * Title: 订单列表页面对应的fragment 工厂
 * <p>
 * IOrderListFragment:订单列表5个fragment标识
 * <p>
 * fragment：OrderBaseFragment
 */
public class OrderListFragmentFactory implements IOrderListFragment, IOrderListConfig {
    /**
     * Returns the fixed count of five, which matches both the five indexes handled in
     * buildChildOrderFragment and the length of the titles array.
     */
    public static int getTabCount() {
        return ORDERLIST_TAB_COUNT;
    }


    /***
     * child fragment
     */
    public static OrderBaseFragment buildChildOrderFragment(int index, MMHBaseActivity activity, OrderListView orderListView) {
        // Each case passes its own index as the tab type, so index 3 gives tabType 3. The default
        // branch means an out-of-range index such as 7 or -1 still gets a tab-0 fragment instead
        // of null.
        OrderBaseFragment fragment = null;
        switch (index) {
            case ORDER_TABINDEX_ONE:
                fragment = new AllOrderFragment().initTabType(0);
                fragment.setOrderListView(orderListView);
                break;
            case ORDER_TABINDEX_WAIT_TWO:
                fragment = new AllOrderFragment().initTabType(1);
                fragment.setOrderListView(orderListView);
                break;
            case ORDER_TABINDEX_WAIT_THREE:
                fragment = new AllOrderFragment().initTabType(2);
                fragment.setOrderListView(orderListView);
                break;
            case ORDER_TABINDEX_WAIT_FOUR:
                fragment = new AllOrderFragment().initTabType(3);
                fragment.setOrderListView(orderListView);
                break;
            case ORDER_TABINDEX_WAIT_FIVE:
                fragment = new AllOrderFragment().initTabType(4);
                fragment.setOrderListView(orderListView);
                break;
            default:
                fragment = new AllOrderFragment().initTabType(0);
                fragment.setOrderListView(orderListView);
                break;
        }
        return fragment;
    }

    public static String[] getFragmentTitles(Context context) {
        // The array length is fixed at 5, and the titles are in tab-index order, so titles[2]
        // labels the fragment built for index 2.
        String[] titles = new String[5];
        titles[0] = context.getString(R.string.all);
        titles[1] = context.getString(R.string.wait_pay);
        titles[2] = context.getString(R.string.wait_deliver);
        titles[3] = context.getString(R.string.wait_receive);
        titles[4] = context.getString(R.string.order_string_finish);
        return titles;
    }
}
