/*
 * Builds and shows a dialog that lists title/description pairs, and supplies the fixed Chinese
 * explanation texts for rebate, turnover, profit, income and member-count figures. A caller passes
 * one of the get*Content maps, or any map, to showPointTitleContentDialog. It inflates a root
 * layout, sizes it from the screen height, and adds one PointTitleContentItemView per entry in the
 * map's iteration order. Each getter builds a new map on every call, so changing a returned map
 * never affects later dialogs.
 */
package com.renrevex.base_module.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import com.google.gson.internal.LinkedTreeMap
import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.R
import com.renrevex.uikit_library.dialog.MMHDialog
import com.renrevex.uikit_library.dialog.MMHDialogAction
import com.renrevex.uikit_library.util.MMHDisplayHelper

class PointTitleContentUtil {
    companion object {
        fun showPointTitleContentDialog(
            context: Context,
            data: LinkedTreeMap<String, String>?
        ) {
            // A null map shows a toast and no dialog. An empty map still opens the dialog, with no
            // rows.
            if (data == null) {
                ToastUtil.toast("数据为空")
                return
            }
            object :
                MMHDialog.CustomDialogBuilder(context) {
                override fun onCreateContent(dialog: MMHDialog, parent: ViewGroup, context: Context) {
                    // The layout is inflated with attachToRoot false, so the layoutParams set
                    // below and the explicit parent.addView decide how it attaches.
                    val root = LayoutInflater.from(context).inflate(mLayoutId, parent, false) as ViewGroup
                    // The height is a fixed share of the screen. Multiplying before dividing keeps
                    // integer precision: a 1334 px screen gives 1334*458/667 = 916 px.
                    root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,MMHDisplayHelper.getScreenHeight()*458/667)
                    // pointContentRoot must exist in the inflated layout, because the result is
                    // used below without a null check.
                    val pointContentRoot = root.findViewById<LinearLayout>(R.id.pointContentRoot)
                    // Gson's LinkedTreeMap iterates in insertion order, so rows appear in the
                    // order each getter puts its entries.
                    data.entries.forEach {
                        val key = it.key
                        val value = it.value
                        // Each entry gets its own item view. The key becomes the title and the
                        // value becomes the description.
                        val pointTitleContentItemView = PointTitleContentItemView(context)
                        pointTitleContentItemView.initData(key, value)
                        pointContentRoot.addView(pointTitleContentItemView)
                    }

                    parent.addView(root)
                }
            }
                .setLayout(R.layout.view_point_title_content)
                .addAction("我知道了",1, object : MMHDialogAction.ActionListener {
                    // The single action only closes the dialog and reports nothing back to the
                    // caller.
                    override fun onClick(dialog: MMHDialog, index: Int) {
                        dialog.dismiss()
                    }
                })
                .create().show()
        }

        /**
         * Explains the rebate figures: pending, already paid out, and their sum.
         */
        fun getEarnContent(): LinkedTreeMap<String, String> {
            val data = LinkedTreeMap<String, String>()
            data["待返利："] =
                "已付款且可返利的订单，确认收货后返利金额才会入账至余额中（如已退款返利订单会自动失效）"
            data["已返利："] = "确认收货后的返利订单，且返利金额已入账余额中"
            data["红点商品累计返利金额："] = "待返利金额+已返利金额"
            return data
        }


        /**
         * Turnover explanations: the two totals come first, then the four parts that add up to
         * them, then the period-over-period note.
         */
        fun getTurnoverContent(): LinkedTreeMap<String, String> {
            val data = LinkedTreeMap<String, String>()
            data["门店业绩："] = "线下业绩+线上业绩"
            data["代发业绩："] = "云仓业绩+大电商业绩"
            data["线下业绩："] = "门店线下收银的订单实付金额之和"
            data["线上业绩："] = "门店发货的所有线上订单实付金额之和"
            data["云仓业绩："] = "本店会员的订单由仓库发货的线上订单实付金额之和"
            data["大电商业绩："] = "本店会员在淘宝、天猫等渠道线上订单实付金额之和"
            // The period-over-period text is copied separately into four getters, so an edit here
            // must be repeated in each one to keep them consistent.
            data["环比："] = "表示连续2个统计周期内的变化比。\n1)今日/本周的环比是当前时间段的整点与前一个相同时间段整点对比（如：今天15:30的环比，是今天截止15:00与昨天截止15:00的数据进行对比）\n2)其余时间的环比是当前时间跨度与前一时间跨度对比（如：4月15日的月环比，是4月1日0点~4月15日23:59:59与3月1日0点~3月15日23:59:59的数据进行对比）"
            return data
        }

        /**
         * Profit explanations in the same order as turnover, with commission replacing one profit
         * source.
         */
        fun getProfitContent(): LinkedTreeMap<String, String> {
            val data = LinkedTreeMap<String, String>()
            data["门店利润："] = "线下利润+线上利润"
            data["代发利润："] = "云仓利润+大电商佣金"
            data["线下利润："] = "门店线下收银的订单利润之和(暂不统计)"
            data["线上利润："] = "门店发货的线上订单利润之和(暂不统计)"
            data["云仓利润："] = "本店会员的订单由云仓发货的线上订单利润之和"
            data["大电商佣金："] = "本店会员在淘宝、天猫等渠道线上订单佣金之和"
            data["环比："] =
                "表示连续2个统计周期内的变化比。\n1)今日/本周的环比是当前时间段的整点与前一个相同时间段整点对比（如：今天15:30的环比，是今天截止15:00与昨天截止15:00的数据进行对比）\n2)其余时间的环比是当前时间跨度与前一时间跨度对比（如：4月15日的月环比，是4月1日0点~4月15日23:59:59与3月1日0点~3月15日23:59:59的数据进行对比）"

            return data
        }

        /**
         * Income explanations, with each item described as the commission earned by a shopping
         * guide.
         */
        fun getIncomeContent(): LinkedTreeMap<String, String> {
            val data = LinkedTreeMap<String, String>()
            data["门店收入："] = "线下提成+线上提成"
            data["代发收入："] = "云仓提成+大电商佣金"
            data["线下提成："] = "导购在线下门店销售的商品提成之和（以服务员工为准）"
            data["线上提成："] = "导购下属会员的订单由门店发货的线上订单提成之和"
            data["云仓提成："] = "导购下属会员的订单由云仓发货的线上订单提成之和"
            data["大电商佣金："] = "导购下属会员在淘宝、天猫等渠道线上订单佣金之和"
            data["环比："] =
                "表示连续2个统计周期内的变化比。\n1)今日/本周的环比是当前时间段的整点与前一个相同时间段整点对比（如：今天15:30的环比，是今天截止15:00与昨天截止15:00的数据进行对比）\n2)其余时间的环比是当前时间跨度与前一时间跨度对比（如：4月15日的月环比，是4月1日0点~4月15日23:59:59与3月1日0点~3月15日23:59:59的数据进行对比）"
            return data
        }

        /**
         * Member-count explanations for the store. Assigning the same key twice would overwrite
         * the earlier entry, so each row needs a distinct key.
         */
        fun getMemberContent(): LinkedTreeMap<String, String> {
            val data = LinkedTreeMap<String, String>()
            data["省钱VIP："] = "门店发展的付费会员之和"
            data["省钱会员："] = "门店发展的免费会员之和"
            data["省钱团长："] = "门店会员发展成为省钱团长之和"
            data["运营商："] = "门店邀请的兼职顾问（运营商）之和"
            data[""] =
                "注：以上会员数均按会员的入会时间统计，如昨日开通的省钱会员，今日办理付费升级成省钱VIP，则该省钱VIP计在昨日。"
            data["环比："] =
                "表示连续2个统计周期内的变化比。\n1)今日/本周的环比是当前时间段的整点与前一个相同时间段整点对比（如：今天15:30的环比，是今天截止15:00与昨天截止15:00的数据进行对比）\n2)其余时间的环比是当前时间跨度与前一时间跨度对比（如：4月15日的月环比，是4月1日0点~4月15日23:59:59与3月1日0点~3月15日23:59:59的数据进行对比）"
            return data
        }

        /**
         * Uses the same keys and order as getMemberContent, but each description credits the
         * counts to a shopping guide instead of the store.
         */
        fun getMemberContent2(): LinkedTreeMap<String, String> {
            val data = LinkedTreeMap<String, String>()
            data["省钱VIP："] = "导购发展的付费会员之和"
            data["省钱会员："] = "导购发展的免费会员之和"
            data["省钱团长："] = "导购会员发展成为省钱团长之和"
            data["运营商："] = "导购邀请的兼职顾问（运营商）之和"
            data[""] =
                "注：以上会员数均按会员的入会时间统计，如昨日开通的省钱会员，今日办理付费升级成省钱VIP，则该省钱VIP计在昨日。"
            data["环比："] =
                "表示连续2个统计周期内的变化比。\n1)今日/本周的环比是当前时间段的整点与前一个相同时间段整点对比（如：今天15:30的环比，是今天截止15:00与昨天截止15:00的数据进行对比）\n2)其余时间的环比是当前时间跨度与前一时间跨度对比（如：4月15日的月环比，是4月1日0点~4月15日23:59:59与3月1日0点~3月15日23:59:59的数据进行对比）"
            return data
        }
    }
}
