/*
 * ViewPager adapter over a fixed list of prebuilt views, which are attached and detached rather
 * than created.
 */
package com.renrevex.base_module.widget.address.widget

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * 地址弹窗的页面：每页是一个已建好的View
 */
class AddressPager(private val list: List<View>) : PagerAdapter() {

    override fun getCount(): Int = list.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A view can have only one parent, so destroyItem must remove it before it is added again.
        container.addView(list[position])
        return list[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
