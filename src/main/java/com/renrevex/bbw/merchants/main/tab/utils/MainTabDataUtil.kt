/*
 * Builds the tab lists for MainTabView and maps between a tab's list index and its position value.
 * The default list has four tabs with positions 0, 1, 2 and 4, leaving 3 free. The income variant
 * inserts a tab with position 3 at index 3, so index and position then match. The getTabPosition
 * overloads read a requested tab from an Intent extra, turn a clicked index into its position, or
 * turn a position back into a list index.
 */
package com.renrevex.bbw.merchants.main.tab.utils

import android.content.Intent
import com.renrevex.bbw.merchants.R
import com.renrevex.bbw.merchants.main.tab.MainTabView
import com.renrevex.bbw.merchants.main.tab.bean.MainTabBean

/**
 * 首页tab的数据工具类
 */
class MainTabDataUtil {

    companion object {

        fun createDefaultAndIncome(): ArrayList<MainTabBean> {
            val data = createDefault()
            // Index 3 is valid here because createDefault returns four items, so the income tab
            // lands before the person tab.
            data.add(3,MainTabBean().apply { selectResId = R.mipmap.main_income_select;normalResId = R.mipmap.main_income_normal;position = 3 })
            return data
        }

        fun createDefault(): ArrayList<MainTabBean> {
            val data = arrayListOf<MainTabBean>()
            data.add(MainTabBean().apply { selectResId = R.mipmap.main_home_select;normalResId = R.mipmap.main_home_normal ;position=0})
            data.add(MainTabBean().apply { selectResId = R.mipmap.main_cate_select;normalResId = R.mipmap.main_cate_normal ;position=1})
            data.add(MainTabBean().apply { selectResId = R.mipmap.main_cart_select;normalResId = R.mipmap.main_cart_normal ;position=2})
            // Here position 4 sits at index 3, so without the income tab this tab's index and
            // position differ by one.
            data.add(MainTabBean().apply { selectResId = R.mipmap.main_person_select;normalResId = R.mipmap.main_person_normal ;position=4})
            return data
        }
        fun getTabPosition(intent: Intent?): Int {
            // A missing intent or a missing extra both give 0.
            return intent?.getIntExtra("EXTRA_TAB_INDEX",0) ?:0
        }
        /**
         * With no view or no data, the index itself is returned as the position.
         */
        fun getTabPosition(mainTabView: MainTabView?,index: Int) = mainTabView?.data?.get(index)?.position ?: index

        /**
         * 根据父容器传递下来的元素位置，返回TabPostion在集合的位置
         * @param list List<MainTabBean>? 父容器的集合，
         * @param position Int 父容器的位置
         * @return Int
         */
        fun getTabPosition(list: List<MainTabBean>?, position: Int): Int {
            // With no list, the first index, 0, is returned.
            if (list==null){
                return 0
            }
            var findPositionIndex = position
            // A position not below the list size that no tab holds is searched as 0. For example,
            // position 5 on four tabs looks for 0.
            if (list.size <= position && list.none { it.position == position }){
                findPositionIndex =0
            }
            // Stays 0 when no tab matches, and with duplicate positions the last match wins. For
            // example, position 4 in the default list gives index 3.
            var index =0
            for (indexOf in list.indices) {
                if(list[indexOf].position == findPositionIndex){
                    index =indexOf
                }
            }
            return index
        }
    }
}
