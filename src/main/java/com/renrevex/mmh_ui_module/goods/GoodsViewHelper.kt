/*
 * Builds product card views through a fluent builder: each setter stores one display value on the
 * helper and returns the helper, and creat then turns the helper into a view. The single-item
 * creat gets an MMHGoodsBean from convert2MMHGoodsBean and picks a card class by goodsViewType.
 * For the grid, list and small constants it passes that constant through to the small view. The
 * list overload instead runs a caller lambda with the helper as receiver to collect several beans
 * for a horizontal view, and it does not consult goodsViewType. Both overloads return the common
 * GoodsViewInterface.
 */
package com.renrevex.mmh_ui_module.goods

import android.content.Context

import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.mmh_ui_module.goods.big.MMHGoodsBigView
import com.renrevex.mmh_ui_module.goods.horizontal.MMHGoodsHorizontalView
import com.renrevex.mmh_ui_module.goods.small.MMHGoodsSmallView

/**
 * Values for goodsViewType. The single-item creat has no branch for GOODS_HORIZONTAL, so a helper
 * set to 3 falls to the else branch and yields a big card, as does any unlisted int.
 */
const val GOODS_BIG = 0
const val GOODS_GRID = 1
const val GOODS_LIST = 2
const val GOODS_HORIZONTAL = 3
const val GOODS_SMALL = 4

class GoodsViewHelper {

    //视图类型
    @GoodsType
    var goodsViewType: Int = GOODS_BIG

    //图片链接
    var imgUrl: String? = null

    //现价
    var price: String? = null

    //标题
    var title: String? = null

    //标签
    var coupons: List<String>? = null

    //赚多少钱
    var earn: String? = null

    //优惠多少钱
    var couponAmount: String? = null

    //原价
    var originPrice: String? = null

    //销量
    var sale: String? = null

    //描述
    var desc: String? = null

    //用户类型
    var userType: Int? = 2

    //是否卖光了
    var sellOut: Boolean? = false

    //更多
    var more: Boolean? = false


    fun creat(context: Context): GoodsViewInterface {

        val mMHGoodsBean = convert2MMHGoodsBean()
        // goodsViewType defaults to GOODS_BIG, so a helper whose type was never set builds a big
        // card.
        return when (goodsViewType) {
            GOODS_BIG -> {
                MMHGoodsBigView(context).initData(mMHGoodsBean)
            }
            GOODS_GRID -> {
                // Grid, list and small all use one view class and differ only by the goodsType
                // argument passed to initData.
                MMHGoodsSmallView(context).initData(mMHGoodsBean, goodsType = GOODS_GRID)
            }
            GOODS_LIST -> {
                MMHGoodsSmallView(context).initData(mMHGoodsBean, goodsType = GOODS_LIST)
            }
            GOODS_SMALL -> {
                MMHGoodsSmallView(context).initData(mMHGoodsBean, goodsType = GOODS_SMALL)
            }
            else -> {
                MMHGoodsBigView(context).initData(mMHGoodsBean)
            }

        }
    }

    /**
     * The lambda runs with this helper as receiver, so it can read or set the helper's fields
     * before returning the beans; the list it returns is passed straight to the horizontal view.
     */
    fun creat(context: Context, actions: GoodsViewHelper.() -> List<MMHGoodsBean>): GoodsViewInterface {
        val greens = this.actions()
        return MMHGoodsHorizontalView(context).initData(greens)
    }

    fun convert2MMHGoodsBean(): MMHGoodsBean {
        return MMHGoodsBean()
    }

    /**
     * Every setter from here on stores its argument and returns this, so calls chain, e.g.
     * GoodsViewHelper().goodsViewType(GOODS_LIST).title(t).creat(context). Null is accepted and
     * stored as is, replacing the field's default.
     */
    fun goodsViewType(viewType: Int): GoodsViewHelper {
        this.goodsViewType = viewType
        return this
    }

    fun imgUrl(imgUrl: String?): GoodsViewHelper {
        this.imgUrl = imgUrl
        return this
    }

    fun price(price: String?): GoodsViewHelper {
        this.price = price
        return this
    }

    fun title(title: String?): GoodsViewHelper {
        this.title = title
        return this
    }

    fun coupons(coupons: List<String>?): GoodsViewHelper {
        this.coupons = coupons
        return this
    }

    fun earn(earn: String?): GoodsViewHelper {
        this.earn = earn
        return this
    }

    fun couponAmount(couponAmount: String?): GoodsViewHelper {
        this.couponAmount = couponAmount
        return this
    }

    fun originPrice(originPrice: String?): GoodsViewHelper {
        this.originPrice = originPrice
        return this
    }

    fun sale(sale: String?): GoodsViewHelper {
        this.sale = sale
        return this
    }

    fun desc(desc: String?): GoodsViewHelper {
        this.desc = desc
        return this
    }

    fun userType(userType: Int?): GoodsViewHelper {
        this.userType = userType
        return this
    }

    fun sellOut(sellOut: Boolean?): GoodsViewHelper {
        this.sellOut = sellOut
        return this
    }

    fun more(more: Boolean?): GoodsViewHelper {
        this.more = more
        return this
    }
}
