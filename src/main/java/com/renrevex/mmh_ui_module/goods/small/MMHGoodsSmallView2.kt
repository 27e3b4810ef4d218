/*
 * Binds one MMHGoodsBean into a fixed goods card with an image, title, pink tags, current and
 * original price, and a sales line. There is no layout switching. initData first hides the status
 * label and the limit icon, then shows them again from sellOut or the purchase-limit flags.
 * Because of this, and because of the tag-row resize and the cleared original price, the view can
 * be rebound without keeping text or visibility from the previous data.
 */
package com.renrevex.mmh_ui_module.goods.small

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.renrevex.base_library.utils.ResUtil
import com.renrevex.image_library.main.ImageCacheManager
import com.renrevex.mmh_ui_module.R
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHLangHelper
import com.renrevex.uikit_library.util.MMHUiUtil
import kotlinx.android.synthetic.main.mmh_goods_small2.view.*
import kotlin.math.abs

class MMHGoodsSmallView2 : FrameLayout {
    /**
     * The image is requested as a square of 100 dp on each side, converted to pixels.
     */
    private val imageWidth = MMHDisplayHelper.dip2px(100)

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.mmh_goods_small2, this)
        // The original-price view is set up once here through ResUtil.setDeleteLine, and each bind
        // only changes its text.
        ResUtil.setDeleteLine(mmhGoodsSmallPriceOrigin)
    }

    fun initData(data: MMHGoodsBean?) {

        ImageCacheManager.showImage(context, data?.imgUrl, imageWidth, imageWidth, mmhGoodsSmallImg,
            *intArrayOf(1))
        // Both views are hidden before any branch runs, so a label from an earlier bind does not
        // persist.
        mmhGoodsSmallNo.visibility = View.GONE
        ivLimitTips.visibility = View.GONE
        // Sold out takes precedence over the limit flags. For example, sellOut = true with
        // limitGoods = true still shows only the sold-out label and no limit icon.
        if (data?.sellOut == true) {
            mmhGoodsSmallNo.visibility = View.VISIBLE
            mmhGoodsSmallNo.text = "已抢光"
            ivLimitTips.visibility = View.GONE
        } else if (data != null && data.limitGoods) {
            ivLimitTips.visibility = View.VISIBLE
            // For a limited item, the icon is always shown, but the label only appears when
            // limitPurchaseFlag is set. With limitGoods = true and limitPurchaseFlag = false, the
            // icon is shown and the label stays hidden.
            if (data.limitPurchaseFlag) {
                mmhGoodsSmallNo.visibility = View.VISIBLE
                mmhGoodsSmallNo.text = "已限购"
            }
        }
        mmhGoodsSmallTitle.text = data?.title
        initTag(data?.tags)
        mmhGoodsSmallPrice.text = MMHLangHelper.`appendLeft¥`(MMHLangHelper.`getPriceFormatNo¥`(data?.price), 14)
        // Written when an original price is present, cleared otherwise.
        if (!data?.originPrice.isNullOrEmpty()) {
            mmhGoodsSmallPriceOrigin.text = MMHLangHelper.getPriceFormat(data?.originPrice)
        } else {
            mmhGoodsSmallPriceOrigin.text = ""
        }
        mmhGoodsSmallPriceSale.text = data?.sale
    }

    private fun initTag(tags: List<String?>?) {
        // Null or empty tags hide the row and leave its children in place for a later bind.
        if (tags.isNullOrEmpty()) {
            mmhGoodsSmallTag.visibility = View.GONE
        } else {
            mmhGoodsSmallTag.visibility = View.VISIBLE
            val newCounts = tags.size
            // add or remove tag views until the child count matches the tag count
            var counts = newCounts - mmhGoodsSmallTag.childCount
            // counts is fixed before the loop, so it either adds or removes abs(counts) views. For
            // example, 4 tags and 1 child give counts = 3, so three pink views are added.
            repeat(abs(counts)) {
                when {
                    counts > 0 -> {
                        mmhGoodsSmallTag.addView(MMHUiUtil.getPinkTextView(context))
                    }
                    counts < 0 -> {
                        mmhGoodsSmallTag.removeViewAt(0)
                    }
                }
            }

            // Once the child count matches, each child i shows tags[i]. Every view the row creates
            // is pink, whatever the data.
            for (i in 0 until newCounts) {
                mmhGoodsSmallTag.getChildAt(i).apply {
                    (this as TextView).text = tags[i]
                }
            }
        }
    }
}
