/*
 * Renders one product as a grid cell with a square image and a status badge. The layout is
 * inflated first, then init(context) sizes and rounds the image view. After that, initData loads
 * the image, chooses between the sold-out label and the purchase-limit icon and label, and fills
 * the title, tags, price and sale fields. The tag container is kept between calls, and initTag
 * adds or removes pink text views so the child count matches the new tags.
 */
package com.renrevex.mmh_ui_module.goods.grid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renrevex.image_library.main.ImageCacheManager
import com.renrevex.mmh_ui_module.R
import com.renrevex.mmh_ui_module.goods.GoodsViewInterface
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHLangHelper
import com.renrevex.uikit_library.util.MMHUiUtil
import com.renrevex.uikit_library.widget.MMHFloatLayout
import com.renrevex.uikit_library.widget.MMHRadiusImageView2
import com.renrevex.uikit_library.widget.roundwidget.MMHRoundRelativeLayout

class MMHGoodsGridView2 : FrameLayout, GoodsViewInterface {

    private var imageWidth = 0

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        init(context)
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * This block runs after the super constructor and before each secondary constructor body, so
     * init(context) finds the image view already inflated.
     */
    init {
        inflate(context, R.layout.mmh_goods_grid2, this)
    }

    private fun init(context: Context) {
        // For example, if getScreenWidth returns 1080 and dip2px(32) returns 96, the width is
        // (1080 - 96) / 2 = 492. The same value is used for both the image width and the image
        // height in initData.
        imageWidth = (MMHDisplayHelper.getScreenWidth() - MMHDisplayHelper.dip2px(32)) / 2
        // The width is written into the existing layout params, and requestLayout is called so the
        // view is measured again at the new width.
        findViewById<MMHRadiusImageView2>(R.id.mmhGoodsGridImg).layoutParams.width =
            imageWidth
        findViewById<MMHRadiusImageView2>(R.id.mmhGoodsGridImg).requestLayout()
        findViewById<MMHRadiusImageView2>(R.id.mmhGoodsGridImg).setRadius(
            MMHDisplayHelper.dip2px(6),
            3
        )
    }

    /**
     * Null or empty tags hide the container. Otherwise the children are matched to the number of
     * tags and relabelled in order.
     */
    private fun initTag(tags: List<String>?) {
        if (tags == null || tags.isEmpty()) {
            findViewById<MMHFloatLayout>(R.id.mmhGoodsGridTag).visibility =
                View.GONE
        } else {
            findViewById<MMHFloatLayout>(R.id.mmhGoodsGridTag).visibility =
                View.VISIBLE
            val size = tags.size
            // A positive diff appends pink text views, and a negative diff removes children from
            // index 0. For example, 1 child and 4 tags give a diff of 3, so three views are added.
            val diff: Int =
                size - findViewById<MMHFloatLayout>(R.id.mmhGoodsGridTag).childCount
            Math.abs(diff).let {
                for (i in 0 until it) {
                    if (diff > 0) {
                        findViewById<MMHFloatLayout>(R.id.mmhGoodsGridTag).addView(
                            MMHUiUtil.getPinkTextView(
                                context
                            )
                        )
                    } else if (diff < 0) {
                        findViewById<MMHFloatLayout>(R.id.mmhGoodsGridTag).removeViewAt(
                            0
                        )
                    }
                }
            }
            tags.size.let {
                // Each child is cast to TextView, so the container must hold only text views.
                for (i in 0 until it) {
                    (findViewById<MMHFloatLayout>(R.id.mmhGoodsGridTag).getChildAt(i) as TextView).text =
                        tags[i]
                }
            }
        }
    }

    /**
     * The bean may be null. In that case both status views stay hidden and the text fields receive
     * null.
     */
    fun initData(data: MMHGoodsBean?) {
        ImageCacheManager.showImage(
            context,
            data?.imgUrl,
            imageWidth,
            imageWidth,
            findViewById(R.id.mmhGoodsGridImg),
            1
        )
        // Both status views are reset before the checks so that a badge set for an earlier bean is
        // not left showing when the cell is reused.
        findViewById<TextView>(R.id.mmhGoodsGridNo).visibility = View.GONE
        findViewById<ImageView>(R.id.ivLimitTips).visibility = View.GONE
        // The sold-out case takes priority. For a limited item, the icon is always shown, but the
        // label appears only when limitPurchaseFlag is set.
        if (data?.sellOut == true) {
            findViewById<TextView>(R.id.mmhGoodsGridNo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mmhGoodsGridNo).text = "已抢光"
            findViewById<ImageView>(R.id.ivLimitTips).visibility = View.GONE
        } else if (data != null && data.limitGoods) {
            findViewById<ImageView>(R.id.ivLimitTips).visibility = View.VISIBLE
            if (data.limitPurchaseFlag) {
                findViewById<TextView>(R.id.mmhGoodsGridNo).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mmhGoodsGridNo).text = "已限购"
            }
        }
        findViewById<TextView>(R.id.mmhGoodsGridTitle).text = data?.title
        initTag(data?.tags)
        findViewById<TextView>(R.id.mmhGoodsGridPrice).text =
            MMHLangHelper.`appendLeft¥`(
                MMHLangHelper.`getPriceFormatNo¥`(data?.price),
                14
            )

        findViewById<TextView>(R.id.mmhGoodsGridSale).text = data?.sale
    }

    /**
     * Returns the rounded container found by id in the inflated layout.
     */
    fun getMarginView(): View? {
        return findViewById<MMHRoundRelativeLayout>(R.id.mmhGoodsGrid)
    }
}
