/*
 * Supplies the four order pages, one order type per position: 0→2, 1→1, 2→3 and 3→4. Each fragment
 * gets the order type, the initial date and the initial store in its arguments. Each new fragment
 * is also added to the activity's listener list, and destroyItem removes it again, so the list
 * tracks the pages that are alive.
 */
package com.renrevex.order_module.income.order

import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.renrevex.order_module.income.order.item.IncomeOrderItemFragment
import com.renrevex.order_module.income.order.listener.IIncomeOrderListener
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterBean
import com.renrevex.uikit_library.widget.sort.CommonSortBean

/**
 * listeners is the activity's own list, not a copy, so adding to it here changes what the activity
 * broadcasts to.
 */
class IncomeOrderPagerAdapter(
    fm: FragmentManager,
    private val listeners: ArrayList<IIncomeOrderListener>,
    private val selectDate: DateFilterBean,
    private val selectStore: CommonSortBean?
) : FragmentStatePagerAdapter(fm) {

    /**
     * This runs only when a page fragment has to be created. Every call adds a fresh fragment to
     * listeners.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                IncomeOrderItemFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(IncomeOrderActivity.EXTRA_ORDER_TYPE, 2)
                        putSerializable(IncomeOrderActivity.EXTRA_SELECT_DATE, selectDate)
                        // The store key is a plain string here, not one of the activity's
                        // constants.
                        putSerializable("EXTRA_SELECT_STORE", selectStore)
                    }
                    listeners.add(this)
                }
            }
            1 -> {
                IncomeOrderItemFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(IncomeOrderActivity.EXTRA_ORDER_TYPE, 1)
                        putSerializable(IncomeOrderActivity.EXTRA_SELECT_DATE, selectDate)
                        putSerializable("EXTRA_SELECT_STORE", selectStore)
                    }
                    listeners.add(this)
                }
            }
            2 -> {
                IncomeOrderItemFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(IncomeOrderActivity.EXTRA_ORDER_TYPE, 3)
                        putSerializable(IncomeOrderActivity.EXTRA_SELECT_DATE, selectDate)
                        putSerializable("EXTRA_SELECT_STORE", selectStore)
                    }
                    listeners.add(this)
                }
            }
            else -> {
                // Position 3, and any position outside 0 to 2, gives order type 4.
                IncomeOrderItemFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(IncomeOrderActivity.EXTRA_ORDER_TYPE, 4)
                        putSerializable(IncomeOrderActivity.EXTRA_SELECT_DATE, selectDate)
                        putSerializable("EXTRA_SELECT_STORE", selectStore)
                    }
                    listeners.add(this)
                }
            }
        }
    }

    /**
     * Must match the four tabs set up in the activity. The activity's offscreen limit is also
     * derived from this count.
     */
    override fun getCount(): Int = 4

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (obj as? IIncomeOrderListener)?.let { listeners.remove(it) }
        super.destroyItem(container, position, obj)
    }
}
