/*
 * Supplies the two rebate tab pages. Each is a new EarnItemFragment whose arguments carry
 * EXTRA_EARN_STATUS: 0 for position 0 and 1 for any other position.
 */
package com.renrevex.person_module.earn

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.renrevex.person_module.earn.item.EarnItemFragment

class EarnPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return when(position) {
            0 -> EarnItemFragment().apply {
                val bundle = Bundle()
                bundle.putInt("EXTRA_EARN_STATUS",0)
                arguments = bundle
            }
            else -> EarnItemFragment().apply {
                val bundle = Bundle()
                bundle.putInt("EXTRA_EARN_STATUS",1)
                arguments = bundle
            }
        }
    }

    /**
     * This must match the two tab titles given in EarnActivity.
     */
    override fun getCount(): Int = 2

}
