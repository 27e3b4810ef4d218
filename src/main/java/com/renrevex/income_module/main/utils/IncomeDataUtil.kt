/*
 * Converts income API beans into list items for the income screen, converts shop beans into
 * dropdown entries, and maps an item's service type to an order type code. Both
 * transformResponseData variants build up to three sections: sales, profit and invited members.
 * Each section gets a header made of an icon font string, a title and help content. createItemData
 * flattens its rows, and createItemPercent renders each ratio as signed percent text. The two
 * variants differ only in the profit title and in the help content used for the profit and member
 * sections.
 */
package com.renrevex.income_module.main.utils

import com.renrevex.base_library.global.AppGlobal
import com.renrevex.base_module.widget.dialog.PointTitleContentUtil
import com.renrevex.income_module.R
import com.renrevex.income_module.base.bean.IncomeDataBean
import com.renrevex.income_module.base.bean.IncomeDataItemBean
import com.renrevex.income_module.base.bean.IncomeItemBean
import com.renrevex.income_module.base.bean.IncomeItemHeadBean
import com.renrevex.income_module.base.bean.IncomeItemItemBean
import com.renrevex.income_module.base.bean.IncomeShopDataBean
import com.renrevex.income_module.base.utils.IncomeServiceType
import com.renrevex.uikit_library.util.MMHLangHelper
import com.renrevex.uikit_library.widget.dropdown.DropDownBean
import com.renrevex.uikit_library.widget.sort.CommonSortBean

class IncomeDataUtil {
    companion object {
        /**
         * 数据转换
         */
        fun transformResponseData(data: IncomeDataBean?, dateText: String?): MutableList<IncomeItemBean> {
            // Sections are added in fixed order, each only when its list is non-null. A null data
            // gives an empty list.
            val result = mutableListOf<IncomeItemBean>()
            data?.salesPerformance?.also {
                val itemBean = IncomeItemBean().apply {
                    this.head = IncomeItemHeadBean(AppGlobal.appContext.resources.getString(R.string.font_turnover), "销售业绩(元)", PointTitleContentUtil.getTurnoverContent())
                }
                result.add(createItemData(it, itemBean))
            }
            data?.estimatedProfit?.also {
                val itemBean = IncomeItemBean().apply {
                    this.head = IncomeItemHeadBean(AppGlobal.appContext.resources.getString(R.string.font_profit), "预估利润(元)", PointTitleContentUtil.getProfitContent())
                }
                result.add(createItemData(it, itemBean))
            }
            data?.invitationMember?.also {
                val itemBean = IncomeItemBean().apply {
                    this.head = IncomeItemHeadBean(AppGlobal.appContext.resources.getString(R.string.font_member), "邀请会员(个)", PointTitleContentUtil.getMemberContent())
                }
                result.add(createItemData(it, itemBean))
                // Only the first vipCount entry is used, and it is set after the rows are built.
                // It is then tagged with the date text; if vipCount is null, nothing is set.
                itemBean.invitationData = data.vipCount?.get(0)
                itemBean.invitationData?.selectedDate = dateText
            }
            return result
        }
        /**
         * Same flow as transformResponseData, but the profit header uses a different title with
         * getIncomeContent, and the member header uses getMemberContent2.
         */
        fun transformResponseData2(data: IncomeDataBean?, dateText: String?): MutableList<IncomeItemBean> {
            val result = mutableListOf<IncomeItemBean>()
            data?.salesPerformance?.also {
                val itemBean = IncomeItemBean().apply {
                    this.head = IncomeItemHeadBean(AppGlobal.appContext.resources.getString(R.string.font_turnover), "销售业绩(元)", PointTitleContentUtil.getTurnoverContent())
                }
                result.add(createItemData(it, itemBean))
            }
            data?.estimatedProfit?.also {
                val itemBean = IncomeItemBean().apply {
                    this.head = IncomeItemHeadBean(AppGlobal.appContext.resources.getString(R.string.font_profit), "提成收入(元)", PointTitleContentUtil.getIncomeContent())
                }
                result.add(createItemData(it, itemBean))
            }
            data?.invitationMember?.also {
                val itemBean = IncomeItemBean().apply {
                    this.head = IncomeItemHeadBean(AppGlobal.appContext.resources.getString(R.string.font_member), "邀请会员(个)", PointTitleContentUtil.getMemberContent2())
                }
                result.add(createItemData(it, itemBean))
                itemBean.invitationData = data.vipCount?.get(0)
                itemBean.invitationData?.selectedDate = dateText
            }
            return result
        }
        /**
         * Emits each entry as a row flagged true, followed by its units as rows flagged false. For
         * example, two entries with one unit each give four rows: entry, unit, entry, unit. The
         * item's existing list is replaced, and the same object is returned.
         */
        private fun createItemData(origin: List<IncomeDataItemBean>, incomeItemBean: IncomeItemBean): IncomeItemBean {
            val itemList = mutableListOf<IncomeItemItemBean>()
            origin.forEach {
                itemList.add(IncomeItemItemBean(it.type, true, it.value, it.title, createItemPercent(it.ratio)))
                it.units?.forEach {
                    itemList.add(IncomeItemItemBean(it.type, false, it.value, it.title, createItemPercent(it.ratio)))
                }
            }
            incomeItemBean.item = itemList
            return incomeItemBean
        }

        /**
         * Positive ratios get an explicit plus sign, and negative ones keep the formatter's own
         * output; both end in a percent sign. A zero ratio yields "+0" with no percent sign.
         */
        private fun createItemPercent(ratio: Double): String {
            return if (ratio > 0) {
                "+" + MMHLangHelper.`getPriceFormatNo¥`(ratio) + "%"
            } else if (ratio < 0) {
                MMHLangHelper.`getPriceFormatNo¥`(ratio) + "%"
            } else {
                "+0"
            }
        }

        /**
         * 门店数据转换
         */
        fun transform(data: MutableList<IncomeShopDataBean>?, merchantType: Int): MutableList<DropDownBean> {
            // With merchantType 2, a selected all-shops entry with a null requestKey comes first,
            // and every shop then carries its shopId as requestKey. With merchantType 1, the first
            // shop is selected and no keys are set. Any other type gives shops with neither a
            // selection nor a key.
            val shopList = mutableListOf<DropDownBean>()
            if (merchantType == 2) {
                shopList.add(DropDownBean().apply {
                    this.isSelect = true
                    this.requestKey = null
                    this.text = "全部门店"
                })
            }
            data?.forEachIndexed { index, it ->
                shopList.add(DropDownBean().apply {
                    if (merchantType == 1 && index == 0) {
                        this.isSelect = true
                    }
                    if (merchantType == 2) {
                        this.requestKey = it.shopId
                    }
                    this.text = it.shopName
                })
            }
            return shopList
        }

        /**
         * Leaves exactly the entry at position selected and clears all others. A position outside
         * the list clears every entry.
         */
        fun changeSortListSelectStatus(sortBeanList: ArrayList<CommonSortBean>, position: Int) {
            sortBeanList.forEachIndexed { index, it ->
                it.isSelect = index == position
            }
        }

        /**
         * Order type for the item's service type
         */
        fun getOrderType(data: IncomeItemItemBean?): Int {
            // Groups are checked in order, and the first match wins. E-commerce types give 4; shop
            // and offline types give 2; online types give 1; replace and cloud-warehouse types
            // give 3. Any other type, including null data, gives 2.
            return if (data?.type == IncomeServiceType.E_COMMERCE_ACHIEVEMENT.name
                || data?.type == IncomeServiceType.E_COMMERCE_COMMISSION.name
            ) {
                4
            } else if (data?.type == IncomeServiceType.SHOP_ACHIEVEMENT.name
                || data?.type == IncomeServiceType.SHOP_PROFIT.name
                || data?.type == IncomeServiceType.OFFLINE_ACHIEVEMENT.name
                || data?.type == IncomeServiceType.OFFLINE_PROFIT.name
            ) {
                2
            } else if (data?.type == IncomeServiceType.ONLINE_ACHIEVEMENT.name
                || data?.type == IncomeServiceType.ONLINE_PROFIT.name
            ) {
                1
            } else if (data?.type == IncomeServiceType.REPLACE_ACHIEVEMENT.name
                || data?.type == IncomeServiceType.REPLACE_PROFIT.name
                || data?.type == IncomeServiceType.CLOUD_WAREHOUSE_ACHIEVEMENT.name
                || data?.type == IncomeServiceType.CLOUD_WAREHOUSE_PROFIT.name
            ) {
                3
            } else if (data?.type == IncomeServiceType.CLOUD_WAREHOUSE_ACHIEVEMENT.name
                || data?.type == IncomeServiceType.CLOUD_WAREHOUSE_PROFIT.name
            ) {
                4
            } else {
                2
            }
        }
    }
}
