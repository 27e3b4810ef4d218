/*
 * Supplies the two member pages: position 0 gets the analysis fragment and every other position
 * gets the list fragment. Each fragment receives the store selected at construction under
 * EXTRA_SELECT_STORE. Each fragment is also appended to the activity's shared listeners list so
 * that store changes can reach it.
 */
package com.renrevex.income_module.member

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.renrevex.income_module.member.anlay.MemberAnlayFragment
import com.renrevex.income_module.member.list.MemberListFragment
import com.renrevex.income_module.member.listener.IMemberManageListener
import com.renrevex.uikit_library.widget.dropdown.DropDownBean

class MemberManagePagerAdapter(
    fm: FragmentManager,
    private val listeners: ArrayList<IMemberManageListener>,
    private val selectStore: DropDownBean?
) : FragmentStatePagerAdapter(fm) {

    /**
     * Called each time the pager instantiates a page, so re-creating a page appends another entry;
     * nothing in this code removes entries from listeners.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                MemberAnlayFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(
                            "EXTRA_SELECT_STORE",
                            selectStore
                        )
                    }
                    listeners.add(this)
                }
            }
            else -> {
                MemberListFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(
                            "EXTRA_SELECT_STORE",
                            selectStore
                        )
                    }
                    listeners.add(this)
                }
            }
        }
    }

    override fun getCount(): Int {
        // Fixed at 2, matching the two tab titles the activity binds to this pager.
        return 2
    }
}
