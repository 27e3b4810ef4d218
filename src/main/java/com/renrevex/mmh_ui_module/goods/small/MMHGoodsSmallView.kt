/*
 * Binds one MMHGoodsBean into an inflated goods card. initData loads the image, title, tags and
 * prices, then picks one of two layouts by goodsType: one with a description and an action button,
 * the other with a sales line. Every bind resets the visibility it depends on, so the same view
 * can be bound again with different data. The tag row keeps its child views and only adds or
 * removes the difference. The action button reports taps through the Listener passed to
 * setListener.
 */
package com.renrevex.mmh_ui_module.goods.small

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.renrevex.base_library.utils.ResUtil
import com.renrevex.image_library.main.ImageCacheManager
import com.renrevex.image_library.main.bean.SimpleImageOpConfiger
import com.renrevex.mmh_ui_module.R
import com.renrevex.mmh_ui_module.goods.GoodsViewInterface
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHLangHelper
import com.renrevex.uikit_library.util.MMHUiUtil
import kotlinx.android.synthetic.main.mmh_goods_small.view.*
import kotlin.math.abs

class MMHGoodsSmallView : FrameLayout, GoodsViewInterface {
    /**
     * Pixel size used for both the requested width and height of the image, computed once per view
     * instance.
     */
    private val dp125 = MMHDisplayHelper.dip2px(125)

    /**
     * Image options built on first use and shared by every later bind: 4 radius, center crop, and
     * the same drawable while loading and on error.
     */
    private val configer by lazy {
        SimpleImageOpConfiger().apply {
            radius = 4
            needCenterCrop = true
            loadingPic = R.drawable.ic_error_pic
            errorPic = R.drawable.ic_error_pic
        }
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        inflate(context, R.layout.mmh_goods_small, this)
        // The original-price view is set up once here through ResUtil.setDeleteLine, and each bind
        // only changes its text.
        ResUtil.setDeleteLine(mmhGoodsSmallPriceOrigin)
    }

    /**
     * Safe with null data, since every field is read through a safe call. Returns this so a caller
     * can create and bind the view in one expression.
     */
    fun initData(data: MMHGoodsBean?, goodsType: Int): MMHGoodsSmallView {
        ImageCacheManager.showImage(
            context,
            data?.imgUrl,
            dp125,
            dp125,
            mmhGoodsSmallImg,
            configer
        )
        mmhGoodsSmallTitle.text = data?.title
        initTag(data?.tags, goodsType)
        mmhGoodsSmallPrice.text = MMHLangHelper.`appendLeft¥`(
            MMHLangHelper.`getPriceFormatNo¥`(data?.price), 12
        )
        // The earnings amount is hidden when earn is null or empty. In the layout used for type 4,
        // the same test also decides the button's text and whether it can be clicked.
        if (data?.earn.isNullOrEmpty()) {
            mmhBaseGoodsEarn.visibility = View.GONE
        } else {
            mmhBaseGoodsEarn.visibility = View.VISIBLE
            mmhBaseGoodsEarn.text = MMHLangHelper.`getPriceFormatNo¥`(data?.earn)
        }
        // The original price is written on every bind, even when it is null or empty.
        mmhGoodsSmallPriceOrigin.text = MMHLangHelper.getPriceFormat(data?.originPrice)
        // goodsType 4 uses the small card layout, anything else the list layout
        if (goodsType == 4)
            initGoodsSmallData(data)
        else
            initGoodsListData(data)

        // Runs after either layout branch and always shows the image mask.
        initMmhGoods(data)
        return this
    }

    private fun initGoodsSmallData(data: MMHGoodsBean?) {
        mmhGoodsSmallTitle.setLines(1)
        mmhGoodsSmallDesc.visibility = View.VISIBLE
        mmhGoodsSmallDesc.text = data?.desc
        mmhGoodsSmallSale.visibility = View.GONE
        mmhGoodsSmallBtn.visibility = View.VISIBLE
        // With no earn value, the button keeps a fixed label and is made non-clickable. With one,
        // it gets a different label and forwards taps to the listener.
        if (data?.earn.isNullOrEmpty()) {
            mmhGoodsSmallBtn.text = "立即抢购"
            mmhGoodsSmallBtn.isClickable = false
            mmhGoodsSmallBtn.isFocusable = false
        } else {
            mmhGoodsSmallBtn.text = "分享赚钱"
            mmhGoodsSmallBtn.isClickable = true
            mmhGoodsSmallBtn.isFocusable = true
            mmhGoodsSmallBtn.setOnClickListener {
                listener?.itemEarn()
            }
        }
    }

    private fun initGoodsListData(data: MMHGoodsBean?) {
        // The list layout allows two title lines where the other layout allows one, and it shows
        // sales in place of the description and button.
        mmhGoodsSmallTitle.setLines(2)
        mmhGoodsSmallDesc.visibility = View.GONE
        mmhGoodsSmallSale.text = data?.sale
        mmhGoodsSmallSale.visibility = View.VISIBLE
        mmhGoodsSmallBtn.visibility = View.GONE
    }

    private fun initTag(tags: List<String?>?, goodsType: Int) {
        // Null or empty tags hide the whole row, and existing child views stay attached for a
        // later bind.
        if (tags.isNullOrEmpty()) {
            mmhGoodsSmallTag.visibility = View.GONE
        } else {
            mmhGoodsSmallTag.visibility = View.VISIBLE
            val newCounts = tags.size
            // add or remove tag views until the child count matches the tag count
            var counts = newCounts - mmhGoodsSmallTag.childCount
            // counts does not change inside the loop, so every pass takes the same branch. For
            // example, 2 tags and 5 children give counts = -3, so the first child is removed three
            // times.
            repeat(abs(counts)) {
                when {
                    counts > 0 -> {
                        mmhGoodsSmallTag.addView(getTagItemView(goodsType))
                    }
                    counts < 0 -> {
                        mmhGoodsSmallTag.removeViewAt(0)
                    }
                }
            }

            // After the resize, the child count equals newCounts, so every index is valid and each
            // child receives the tag at the same position. A null tag gives empty text.
            for (i in 0 until newCounts) {
                mmhGoodsSmallTag.getChildAt(i).apply {
                    (this as TextView).text = tags[i]
                }
            }
        }
    }

    /**
     * Only newly added tag views get their style from goodsType. Children that are reused keep the
     * style they were created with.
     */
    private fun getTagItemView(goodsType: Int): TextView {
        return if (goodsType == 4) {
            MMHUiUtil.getPinkTextView(context)
        } else {
            MMHUiUtil.getRedTextView(context)
        }
    }

    private fun initTbGoods(data: MMHGoodsBean?) {
        mmhGoodsSmallImgMask.visibility = GONE
    }

    private fun initMmhGoods(data: MMHGoodsBean?) {
        mmhGoodsSmallImgMask.visibility = VISIBLE
    }

    /**
     * Null until setListener is called. Taps made before then do nothing because of the safe call.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun itemEarn()
    }
}
