/*
 * Builds the lines that describe where a coupon can be used, in Chinese, from a CouponItemBean.
 * The code in limitType picks one branch. That branch joins the names from the matching relation
 * list (suppliers, goods, categories or brands) with the 、 separator and then drops the trailing
 * separator. When suppliers are limited, a supplier line comes before the goods, category or brand
 * line. Each call returns a fresh list and keeps no state between calls.
 */
package com.renrevex.base_module.widget.coupon

import com.renrevex.base_module.bean.coupon.CouponItemBean

class CouponDataUtil {


    companion object {

        /**
         * 获取优惠券使用范围说明
         */
        fun getCanUseList(item: CouponItemBean): ArrayList<String> {
            var canUseList = ArrayList<String>()

            //供应商
            val supplierName = StringBuilder("")
            if (item.limitSupplierFlag) {
                item.couponSupplierRelList?.let {
                    if (!it.isNullOrEmpty()) {
                        it.forEach {
                            supplierName.append(it.supplierName + "、")
                        }
                    }
                }
            }

            // Collects the names for the chosen scope with the same trailing separator.
            // substring(0, length - 1) turns "A、B、" into "A、B". The emptiness check before each
            // substring keeps the end index from going below zero.
            val useAbleShop = StringBuilder("")
            // With no scope limit, the result is the storewide line unless suppliers are limited.
            // In that case the supplier names replace it, and if no suppliers are listed no line
            // is added.
            if (item.limitType == CouponLimitType.FOR_NO_LIMIT) {
                //不限
                if (!item.limitSupplierFlag) {
                    canUseList.add("全场通用")
                } else {
                    //判断供应商
                    item.couponSupplierRelList?.let {
                        if (!it.isNullOrEmpty()) {
                            it.forEach {
                                useAbleShop.append("${it.supplierName}、")
                            }
                            canUseList.add("适用于购买${useAbleShop.substring(
                                0,
                                useAbleShop.length - 1
                            )}的全部商品")
                        }
                    }
                }
            } else if (item.limitType == CouponLimitType.FOR_GOODS) {
                //指定商品、是、否
                item.couponItemRelList?.let {
                    if (!it.isNullOrEmpty()) {
                        it.forEach {
                            useAbleShop.append("${it.itemTitle}、")
                        }
                        // The supplier line, when present, is added before the goods line, so it
                        // appears first in the result.
                        if (supplierName.isNotEmpty()) {
                            canUseList.add("适用于购买${supplierName.substring(
                                0,
                                supplierName.length - 1
                            )}的指定商品")
                        }
                        var notStr = "以下商品不参与"
                        // includeFlag chooses between an inclusion prefix (these goods are usable)
                        // and an exclusion prefix (these goods do not take part). The joined goods
                        // names follow either prefix.
                        if (item.includeFlag) {
                            notStr = "适用于购买商品"
                            canUseList.add("$notStr${useAbleShop.substring(
                                0,
                                useAbleShop.length - 1
                            )}")
                        } else {
                            canUseList.add("$notStr${useAbleShop.substring(
                                0,
                                useAbleShop.length - 1
                            )}")
                        }
                    }
                }


            } else if (item.limitType == CouponLimitType.FOR_CATEGORY) {
                //指定类目、是、否
                item.couponCategoryRelList?.let {
                    if (!it.isNullOrEmpty()) {
                        it.forEach {
                            useAbleShop.append("${it.categoryName}、")
                        }

                        // Same ordering as the goods branch: the supplier line comes first, then
                        // the category names.
                        if (supplierName.isNotEmpty()) {
                            canUseList.add("适用于购买${supplierName.substring(
                                0,
                                supplierName.length - 1
                            )}的指定类目")
                        }
                        canUseList.add("适用于购买类目${useAbleShop.substring(0, useAbleShop.length - 1)}")

                    }
                }


            } else if (item.limitType == CouponLimitType.FOR_BRAND) {
                //指定品牌、是、否
                item.couponBrandRelList?.let {
                    if (!it.isNullOrEmpty()) {
                        it.forEach {
                            useAbleShop.append("${it.brandName}、")
                        }

                        // Same ordering again: the supplier line comes first, then the brand
                        // names.
                        if (supplierName.isNotEmpty()) {
                            canUseList.add("适用于购买${supplierName.substring(
                                0,
                                supplierName.length - 1
                            )}的指定品牌")
                        }
                        canUseList.add("适用于购买品牌${useAbleShop.substring(0, useAbleShop.length - 1)}")

                    }
                }

            }
            return canUseList
        }
    }

}
