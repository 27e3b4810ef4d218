/*
 * Renders one cell of the horizontal goods list from an MMHGoodsBean and inflates its layout once
 * in every constructor. initData picks one of two modes. One is a "more" entry that shows only the
 * mmhGoodsMore image. The other is a regular goods card with an image, the first tag, a title, a
 * price and a sold-out or limit marker, which initMmhGoods fills in. Since the adapter reuses
 * cells, each path sets the visibility of the views it depends on explicitly.
 */
package com.renrevex.mmh_ui_module.goods.horizontal

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.renrevex.image_library.main.ImageCacheManager
import com.renrevex.image_library.main.bean.SimpleImageOpConfiger
import com.renrevex.mmh_ui_module.R
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHLangHelper
import com.renrevex.uikit_library.widget.MMHImageView

class MMHGoodsHorizontalItemView : FrameLayout {

    /**
     * The pixel size requested for the goods image. Every constructor sets it before initView.
     */
    private var dp85: Int = 0
    /**
     * Created on first use and then reused for every bind of this cell. It asks for a
     * center-cropped image with a radius of 4.
     */
    private val simpleImageOpConfiger by lazy {
        SimpleImageOpConfiger().apply {
            needCenterCrop= true
            radius= 4
        }
    }

    constructor(context: Context) : super(context) {
        dp85 = MMHDisplayHelper.dip2px(85)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        dp85 = MMHDisplayHelper.dip2px(85)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        dp85 = MMHDisplayHelper.dip2px(85)
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.mmh_goods_horizontal_item, this)
    }

    fun initData(data: MMHGoodsBean?) {
        // The more flag must be exactly true, so a null or false value, or a null bean, renders
        // the regular card.
        if (data != null && data.more == true) {
            findViewById<ImageView>(R.id.mmhGoodsMore).visibility = View.VISIBLE
            // A non-empty image URL takes precedence over imgResId. If both are empty, nothing new
            // is loaded into the view.
            if (!TextUtils.isEmpty(data.imgUrl)) {
                ImageCacheManager.showImage(context, data.imgUrl, findViewById<ImageView>(R.id.mmhGoodsMore), *intArrayOf(1))
            } else if (data.imgResId != 0) {
                findViewById<ImageView>(R.id.mmhGoodsMore).setImageResource(data.imgResId)
            }
            findViewById<FrameLayout>(R.id.mmhGoodsContainer).visibility = View.GONE
            // Returning here skips the regular binding, which leaves the goods container hidden.
            return
        }
        findViewById<ImageView>(R.id.mmhGoodsMore).visibility = View.GONE
        findViewById<FrameLayout>(R.id.mmhGoodsContainer).visibility = View.VISIBLE
        ImageCacheManager.showImage(context, data?.imgUrl, dp85, dp85, findViewById<MMHImageView>(R.id.mmhGoodsImg), simpleImageOpConfiger)
        // The tag view shows only when tags is non-null and non-empty, and then only its first
        // element is used.
        if (data?.tags != null) {
            val tags = data.tags
            if (null != data && null != tags && tags.size == 0) {
                findViewById<TextView>(R.id.mmhTag).visibility = GONE
            } else {
                findViewById<TextView>(R.id.mmhTag).visibility = VISIBLE
                findViewById<TextView>(R.id.mmhTag).text = data?.tags?.get(0)
            }
        } else {
            findViewById<TextView>(R.id.mmhTag).visibility = GONE
        }
        initMmhGoods(data)
    }

    private fun initMmhGoods(data: MMHGoodsBean?) {
        // mmhGoodsNo and ivLimitTips are hidden first, so a reused cell drops the markers from its
        // previous item before the checks below.
        findViewById<View>(R.id.mmhGoodsImgMask).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mmhGoodsName).setLines(2)
        findViewById<TextView>(R.id.mmhGoodsName).text = data?.title
        findViewById<TextView>(R.id.mmhGoodsTag).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.mmhGoodsPrice).text = MMHLangHelper.getPriceFormat(data?.price)
        findViewById<TextView>(R.id.mmhGoodsNo).visibility = View.GONE
        findViewById<ImageView>(R.id.ivLimitTips).visibility = View.GONE
        if (data?.sellOut == true) {
            findViewById<TextView>(R.id.mmhGoodsNo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mmhGoodsNo).text = "已抢光"
            findViewById<ImageView>(R.id.ivLimitTips).visibility = View.GONE
        } else if (data != null && data.limitGoods) {
            findViewById<ImageView>(R.id.ivLimitTips).visibility = View.VISIBLE
            if (data.limitPurchaseFlag) {//限购
                findViewById<TextView>(R.id.mmhGoodsNo).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mmhGoodsNo).text = "已限购"
            }
        }
    }
}
