/*
 * Shows one product as a large card. It is a FrameLayout that inflates its layout once on
 * construction, then initData fills the image, title, description, tag chips, prices and an action
 * button from an MMHGoodsBean. initData can be called again on the same view, and tag views are
 * added or removed to match the new tag count rather than rebuilt. The action button becomes a
 * share button only when the item has an earn amount. Its click is forwarded to the Listener
 * passed to setListener, which may be set before or after binding.
 */
package com.renrevex.mmh_ui_module.goods.big

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renrevex.base_library.utils.ResUtil
import com.renrevex.image_library.main.ImageCacheManager
import com.renrevex.image_library.main.bean.SimpleImageOpConfiger
import com.renrevex.image_library.main.transform.GlideRoundTransform
import com.renrevex.mmh_ui_module.R
import com.renrevex.mmh_ui_module.goods.GoodsViewInterface
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHLangHelper
import com.renrevex.uikit_library.util.MMHUiUtil
import com.renrevex.uikit_library.widget.MMHFloatLayout
import com.renrevex.uikit_library.widget.roundwidget.MMHRoundButton

import kotlin.math.abs

class MMHGoodsBigView : FrameLayout, GoodsViewInterface {
    /**
     * The image box is the screen width minus dp24 wide and dp154 tall; both sizes are computed
     * once per view.
     */
    private val dp24 = MMHDisplayHelper.dip2px(24)
    private val dp154 = MMHDisplayHelper.dip2px(154)

    /**
     * Built on first use and reused by later initData calls: top corners rounded at radius 6,
     * center-cropped, with one drawable for both loading and error.
     */
    private val configer: SimpleImageOpConfiger by lazy {
        val simpleImageOpConfiger = SimpleImageOpConfiger()
        simpleImageOpConfiger.radius = 6
        simpleImageOpConfiger.needCenterCrop = true
        simpleImageOpConfiger.cornerType = GlideRoundTransform.CornerType.TOP
        simpleImageOpConfiger.loadingPic = R.drawable.ic_error_pic
        simpleImageOpConfiger.errorPic = R.drawable.ic_error_pic
        simpleImageOpConfiger
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Every constructor routes here; the layout is inflated with this view as parent, so the
     * findViewById calls below resolve against its children.
     */
    private fun init(context: Context) {
        inflate(context, R.layout.mmh_goods_big, this)

        // The original-price strike line is applied once here rather than on each bind.
        ResUtil.setDeleteLine(findViewById<TextView>(R.id.mmhGoodsBigPriceOrigin))
    }

    /**
     * Returns this so it can be chained after the constructor. With null data every field receives
     * null, the tags are hidden and the button takes the non-clickable branch.
     */
    fun initData(data: MMHGoodsBean?): MMHGoodsBigView {

        ImageCacheManager.showImage(
            context,
            data?.imgUrl,
            MMHDisplayHelper.getScreenWidth() - dp24,
            dp154,
            findViewById<ImageView>(R.id.mmhGoodsBigImg),
            configer
        )

        findViewById<TextView>(R.id.mmhGoodsBigTitle).text = data?.title

        findViewById<TextView>(R.id.mmhGoodsBigDesc).text = data?.desc

        initTag(data?.tags)

        findViewById<TextView>(R.id.mmhGoodsBigPriceOrigin).text = MMHLangHelper.getPriceFormat(data?.originPrice)
        findViewById<TextView>(R.id.mmhGoodsBigPrice).text = MMHLangHelper.getPriceFormat(data?.price)
        findViewById<TextView>(R.id.mmhBaseGoodsEarn).text = MMHLangHelper.`getPriceFormatNo¥`(data?.earn)

        // Null or empty earn, such as "", selects the else branch; a non-empty value such as
        // "1.50" shows the share button.
        if (data?.earn?.isNotEmpty() == true) {
            findViewById<MMHRoundButton>(R.id.mmhGoodsBigBtn).run {
                text = "分享赚钱"
                isClickable = true
                isFocusable = true
            }

            findViewById<MMHRoundButton>(R.id.mmhGoodsBigBtn).setOnClickListener {
                // The listener field is read at tap time, so a null listener makes the tap do
                // nothing.
                listener?.itemEarn()
            }
        } else {
            // A click listener left by an earlier bind stays attached here; only clickability and
            // focus are turned off.
            findViewById<MMHRoundButton>(R.id.mmhGoodsBigBtn).run {
                text = "立即抢购"
                isClickable = false
                isFocusable = false
            }
        }

        return this
    }

    private fun initTag(tags: List<String>?) {
        // Hidden tags keep their old child views, which are reused if a later bind brings tags
        // back.
        if (tags.isNullOrEmpty()) {
            findViewById<MMHFloatLayout>(R.id.mmhGoodsBigTag).visibility = View.GONE
            return
        } else {
            findViewById<MMHFloatLayout>(R.id.mmhGoodsBigTag).visibility = View.VISIBLE
        }

        // Match the number of tag views to the number of tags
        val originTags = tags.size
        val currentTags = findViewById<MMHFloatLayout>(R.id.mmhGoodsBigTag).childCount
        // The difference is computed once before looping. With 3 tags and 5 children, two passes
        // each remove the first child. With 4 tags and 1 child, three red text views are appended.
        for (i in 0 until abs(originTags - currentTags)) {
            when {
                originTags - currentTags > 0 -> {
                    findViewById<MMHFloatLayout>(R.id.mmhGoodsBigTag).addView(MMHUiUtil.getRedTextView(context))
                }
                originTags - currentTags < 0 -> {
                    findViewById<MMHFloatLayout>(R.id.mmhGoodsBigTag).removeViewAt(0)
                }
            }
        }
        // The child count now equals tags.size, so every index has a child; each child is cast to
        // TextView, so this container must hold only TextViews.
        for (i in 0 until tags.size) {
            findViewById<MMHFloatLayout>(R.id.mmhGoodsBigTag).getChildAt(i).apply {
                this as TextView
                text = tags[i]
            }
        }
    }

    /**
     * Receives share-button taps; it stays null until setListener is called.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }


    /**
     * itemEarn is only wired to the button when the bound item has a non-empty earn.
     */
    interface Listener {
        fun itemEarn()
    }
}
