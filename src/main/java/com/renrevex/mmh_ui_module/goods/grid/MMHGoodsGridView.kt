/*
 * Renders one product as a grid cell. The layout is inflated as soon as the view is created, and
 * init(context) then fixes the image width from the screen width and sets the delete-line style on
 * the original-price text. After that, initData fills the image, title, tags, prices, earn and
 * sale fields from an MMHGoodsBean. The tag container is kept between initData calls, so initTag
 * adds or removes children to match each new tag count instead of rebuilding the container.
 */
package com.renrevex.mmh_ui_module.goods.grid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.renrevex.base_library.utils.ResUtil
import com.renrevex.image_library.main.ImageCacheManager
import com.renrevex.mmh_ui_module.R
import com.renrevex.mmh_ui_module.goods.GoodsViewInterface
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHLangHelper
import com.renrevex.uikit_library.util.MMHUiUtil
import com.renrevex.uikit_library.widget.MMHFloatLayout
import com.renrevex.uikit_library.widget.roundwidget.MMHRoundRelativeLayout

class MMHGoodsGridView : FrameLayout, GoodsViewInterface {

    /**
     * This is the fixed height passed to the image loader along with imageWidth. Property
     * initialisers and init blocks run in the order they are declared, so this value is set before
     * the init block runs.
     */
    private val imageHeight = MMHDisplayHelper.dip2px(172)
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
     * This block runs after the super constructor and before the body of each secondary
     * constructor, so the layout is already inflated when init(context) calls findViewById.
     */
    init {
        inflate(context, R.layout.mmh_goods_grid, this)
    }

    private fun init(context: Context) {
        // The cell's width is computed here. For example, if getScreenWidth returns 1080 and
        // dip2px(30) returns 90, the width is (1080 - 90) / 2 = 495.
        this.imageWidth =
            (MMHDisplayHelper.getScreenWidth() - MMHDisplayHelper.dip2px(30)) / 2
        ResUtil.setDeleteLine(findViewById<TextView>(R.id.mmhGoodsGridPriceOrigin))
    }

    /**
     * Null or empty tags hide the container. Otherwise its child count is brought in line with the
     * number of tags and each child is relabelled in order.
     */
    private fun initTag(tags: List<String>?) {
        if (tags == null || tags.isEmpty()) {
            findViewById<MMHFloatLayout>(R.id.mmhGoodsGridTag).visibility =
                View.GONE
        } else {
            findViewById<MMHFloatLayout>(R.id.mmhGoodsGridTag).visibility =
                View.VISIBLE
            val size = tags.size
            // A positive diff appends new red text views, and a negative diff removes surplus
            // children from the front. For example, 3 children and 1 tag give a diff of -2, so
            // index 0 is removed twice.
            val diff: Int =
                size - findViewById<MMHFloatLayout>(R.id.mmhGoodsGridTag).childCount
            Math.abs(diff).let {
                for (i in 0 until it) {
                    if (diff > 0) {
                        findViewById<MMHFloatLayout>(R.id.mmhGoodsGridTag).addView(
                            MMHUiUtil.getRedTextView(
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
     * The bean may be null. Every field is then read through data?., so the text views receive
     * null text.
     */
    fun initData(data: MMHGoodsBean?) {
        ImageCacheManager.showImage(
            context,
            data?.imgUrl,
            imageWidth,
            imageHeight,
            findViewById(R.id.mmhGoodsGridImg),
            1
        )
        findViewById<TextView>(R.id.mmhGoodsGridTitle).text = data?.title
        initTag(data?.tags)
        findViewById<TextView>(R.id.mmhGoodsGridPrice).text =
            MMHLangHelper.`appendLeft¥`(
                MMHLangHelper.`getPriceFormatNo¥`(data?.price),
                12
            )
        // This is also true when data is null, so the earn view is hidden when the bean is
        // missing.
        if (data?.earn.isNullOrEmpty()) {
            findViewById<TextView>(R.id.mmhBaseGoodsEarn).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.mmhBaseGoodsEarn).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mmhBaseGoodsEarn).text =
                MMHLangHelper.`getPriceFormatNo¥`(data?.earn)
        }
        findViewById<TextView>(R.id.mmhGoodsGridPriceOrigin).text =
            MMHLangHelper.getPriceFormat(data?.originPrice)
        findViewById<TextView>(R.id.mmhGoodsGridSale).text = data?.sale
    }

    /**
     * Returns the rounded container found by id in the inflated layout.
     */
    fun getMarginView(): View? {
        return findViewById<MMHRoundRelativeLayout>(R.id.mmhGoodsGrid)
    }
}
