/*
 * Supplies the order tab pages to a ViewPager. It builds one fragment per tab up front through
 * OrderListFragmentFactory and keeps them in a list, and titles come from the same factory.
 * destroyItem does nothing, so the fragments stay alive. The remaining methods pass activity
 * results to every fragment, reload pages now, or flag pages to reload later. Both kinds of
 * refresh skip fragments whose isFirstVisible is still true.
 */
package com.renrevex.order_module.order.adapter;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.order_module.order.config.IOrderListFragment;
import com.renrevex.order_module.order.config.IOrderStatu;
import com.renrevex.order_module.order.factory.OrderListFragmentFactory;
import com.renrevex.order_module.order.fragment.OrderBaseFragment;
import com.renrevex.order_module.order.view.OrderListView;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragmentAdapter extends FragmentPagerAdapter implements IOrderListFragment, IOrderStatu {

    /**
     * Filled once in the constructor; getItem and getCount read it, so the page count equals
     * getTabCount at construction.
     */
    private List<OrderBaseFragment> fragmentList = new ArrayList<>();

    private String[] titles;

    public OrderListFragmentAdapter(FragmentManager fm, MMHBaseActivity mContext, OrderListView orderListView) {
        super(fm);
        for (int i = 0; i < OrderListFragmentFactory.getTabCount(); i++) {
            fragmentList.add(OrderListFragmentFactory.buildChildOrderFragment(i, mContext, orderListView));
        }
        // May hold fewer entries than there are pages, which getPageTitle allows for.
        titles = OrderListFragmentFactory.getFragmentTitles(mContext);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For example, with five pages and three titles, position 4 returns an empty title.
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不调用父类实现，fragment不会被销毁
    }

    /**
     * Returns the internal list itself, so callers change the pager's pages if they modify it.
     */
    public List<OrderBaseFragment> getFragmentList() {
        return fragmentList;
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every fragment receives every result, and filtering by requestCode is left to the
        // fragments.
        if (getFragmentList() != null && getFragmentList().size() > 0) {
            for (Fragment fragment : getFragmentList()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    //进入fragment的页面，允许刷新数据
    public void splashPageDatas(int position) {
        // Positions past the last page are ignored.
        if (position < getFragmentList().size()) {
            if (!getFragmentList().get(position).isFirstVisible()) {//处理过首次可见了
                // Reloads now, unlike splashreadyPageDatas, which only flags the page.
                getFragmentList().get(position).splashDatas(false);
            }
        }
    }

    public void splashPageDatas() {
        // Applies the single-page rule to each page in turn; the inner bound check repeats the
        // loop condition.
        for (int i = 0; i < getFragmentList().size(); i++) {
            if (i < getFragmentList().size()) {
                if (!getFragmentList().get(i).isFirstVisible()) {//处理过首次可见了
                    getFragmentList().get(i).splashDatas(false);
                }
            }
        }
    }

    //设置page无用缓存，但是允许刷新数据，
    public void splashreadyPageDatas(int position) {
        // Flags the page rather than reloading it: setOrderStatusChange(true) marks the fragment
        // so its data is refreshed on its next visit.
        if (position < this.getFragmentList().size()) {
            if (!getFragmentList().get(position).isFirstVisible()) {//处理过首次可见了
                getFragmentList().get(position).setOrderStatusChange(true);
            }
        }
    }

    public void splashreadyPageDatas() {
        // Flags every page that has passed first visibility.
        for (int i = 0; i < this.getFragmentList().size(); i++) {
            if (i < this.getFragmentList().size()) {
                if (!getFragmentList().get(i).isFirstVisible()) {//处理过首次可见了
                    getFragmentList().get(i).setOrderStatusChange(true);
                }
            }
        }
    }

    /**
     * 根据订单状态标记对应的page，下次访问的时候刷新数据
     *
     * @param newOrderStatus 订单状态
     */
    public void splashreadyPageDatasByStatus(int newOrderStatus) {
        // For example, ORDER_TYPE_TIME_OUT flags the same page as ORDER_TYPE_ALL, and
        // ORDER_WAIT_AUDIT shares a page with ORDER_TYPE_WAIT_DELIVER. Statuses not listed flag no
        // page.
        switch (newOrderStatus) {
            case ORDER_TYPE_ALL:
            case ORDER_TYPE_TIME_OUT:
                splashreadyPageDatas(ORDER_TABINDEX_ONE);
                break;
            case ORDER_TYPE_WAIT_PAY:
                splashreadyPageDatas(ORDER_TABINDEX_WAIT_TWO);
                break;
            case ORDER_TYPE_WAIT_DELIVER:
            case ORDER_WAIT_AUDIT:
                splashreadyPageDatas(ORDER_TABINDEX_WAIT_THREE);
                break;
            case ORDER_TYPE_WAIT_RECEIVE:
                splashreadyPageDatas(ORDER_TABINDEX_WAIT_FOUR);
                break;
            case ORDER_TYPE_FINISH:
                splashreadyPageDatas(ORDER_TABINDEX_WAIT_FIVE);
                break;
        }
    }


}
