/*
 * Switches the main screen between up to five tab fragments held in one static cache keyed by tab
 * index. changeFragment first refills the cache from fragments the FragmentManager already holds.
 * It then either passes a repeat tap to the current fragment, or creates the missing fragment,
 * tags it with its index, hides every other cached tab and adds or shows it in one transaction.
 * splashUnReadCount walks the same cache, and onDestroy empties it, so the cache lives until
 * onDestroy is called.
 */
package com.renrevex.bbw.merchants.main.utils

import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.renrevex.base_library.dynamic.fragment.DynamicFragmentContainerManager
import com.renrevex.base_library.dynamic.fragment.FragmentContainer
import com.renrevex.base_library.dynamic.fragment.IDynamicFragmentContainer
import com.renrevex.bbw.merchants.R
import com.renrevex.home_module.view.HomeFragment
import com.renrevex.person_module.person.PersonFragment

class MainFragmentManager {

    companion object {
        /**
         * Maps tab index to fragment; keys 0 to 4 match getFragmentContainer, and the hide loop in
         * changeFragment only checks those slots.
         */
        private val fragmentList by lazy { SparseArray<Fragment>(initialCapacity) }
        /**
         * Index of the last tab shown; -1 means none yet, so the first call never counts as a
         * repeat tap.
         */
        private var lastClickIndex = -1
        private const val initialCapacity = 5

        /**
         * Any index outside 0 to 4 yields null, which makes changeFragment return without a
         * transaction.
         */
        private fun getFragmentContainer(index: Int): FragmentContainer? {
            return when (index) {
                0 -> DynamicFragmentContainerManager.getInstance().getFragmentContainer("HOME_PAGE")
                1 -> DynamicFragmentContainerManager.getInstance().getFragmentContainer("CATE_PAGE")
                2 -> DynamicFragmentContainerManager.getInstance().getFragmentContainer("CART_PAGE")
                3 -> DynamicFragmentContainerManager.getInstance().getFragmentContainer("INCOME_PAGE")
                4 -> DynamicFragmentContainerManager.getInstance().getFragmentContainer("PERSON_PAGE")
                else -> null
            }
        }

        private fun getFragment(index: Int): Fragment? {
            return getFragmentContainer(index)?.createDynamicFragment()
        }

        fun changeFragment(activity: FragmentActivity, index: Int) {
            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()

            //获取所有fragment
            val allFragment = fragmentManager.fragments
            // Restored fragments carry the "mainIndex" argument set further down, so each goes
            // back into its own slot and no second instance is created for that tab.
            allFragment?.forEach {
                if (it is IDynamicFragmentContainer && it.arguments != null) {
                    fragmentList.put(it.arguments!!.getInt("mainIndex"), it)
                }
            }

            //创建fragment
            var fragment: Fragment? = fragmentList[index]
            if (fragment != null) {
                //是当前在展示的，点击tab属于重复点击，需要把重复点击事件分发出去
                if (index == lastClickIndex) {
                    //如果有重复点击事件，那么交给相应的fragment自行处理
                    (fragment as IDynamicFragmentContainer).onRepeatClick(index)
                    return
                }
            } else {//新建fragment
                // A fresh fragment is built from the tab's container and cached, so later taps
                // reuse it.
                fragment = getFragment(index)
                if (fragment != null) {
                    fragmentList.put(index, fragment)
                }
            }

            if (fragment == null) {
                return
            }

            //add fragment需要携带参数
            val intent = activity.intent
            var bundle = intent.extras
            if (bundle == null) {
                bundle = Bundle()
            }
            if (fragment.arguments != null) {
                bundle.putAll(fragment.arguments)
            }
            // Written last so the tab index wins over any "mainIndex" already in the extras.
            bundle.putInt("mainIndex", index)
            fragment.arguments = bundle

            //hide
            for (i in 0 until initialCapacity) {
                fragmentList[i]?.run {
                    if (i != index) {
                        transaction.hide(fragmentList[i])
                    }
                }
            }

            //add or show
            if (!fragment.isAdded) {
                // A fragment not yet in the manager is added into R.id.mainFragmentContainer; one
                // already added is only shown, so it is not recreated.
                transaction.add(R.id.mainFragmentContainer, fragment)
            } else {
                transaction.show(fragment)
            }

            transaction.commitAllowingStateLoss()

            // Only set after a commit, so an out-of-range index leaves the previous tab as the
            // repeat target.
            lastClickIndex = index
        }

        /**
         * Cached fragments that are neither HomeFragment nor PersonFragment are skipped.
         */
        fun splashUnReadCount() {
            val size = fragmentList.size()
            for (i in 0 until size) {
                val fragment = fragmentList.valueAt(i)
                if (fragment is HomeFragment) {
                    fragment.splashUnReadCount()
                } else if (fragment is PersonFragment) {
                    fragment.splashUnReadCount()
                }
            }
        }

        fun onDestroy() {
            fragmentList.clear()
        }
    }
}
