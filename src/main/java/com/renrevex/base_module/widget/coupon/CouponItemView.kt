/*
 * Renders one coupon card by inflating item_coupon into this FrameLayout and filling it from a
 * CouponItemBean. The three-argument initData fills the price, threshold, title, validity dates
 * and the numbered scope list built by CouponDataUtil, styles the card by page tag, and restores
 * the expand state. The single-argument initData runs that with an empty tag, then adds the
 * selection indicator and the recommend badge. Expansion state is kept in the bean's isExpand, so
 * a recycled view shows each coupon as the user left it. Receive taps are passed to the
 * ClickListener set through setReceiveClickListener.
 */
package com.renrevex.base_module.widget.coupon

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrevex.base_library.utils.DateUtil
import com.renrevex.base_module.R
import com.renrevex.base_module.baselist.RecyclerViewHolder
import com.renrevex.base_module.bean.coupon.CouponItemBean
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter
import com.renrevex.uikit_library.util.MMHLangHelper
import com.renrevex.uikit_library.widget.MMHFontFitTextView

class CouponItemView : FrameLayout {


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflating in the constructor makes every findViewById below resolve against this card's
        // own children.
        inflate(context, R.layout.item_coupon, this)
    }

    /**
     * 选中的样式
     */
    fun initData(itemData: CouponItemBean?) {
        // An empty tag with position -1 matches no branch in setStyleByPageTag. The receive
        // button, received label and status image therefore keep whatever state they already had.
        initData(itemData, "", -1)
        itemData?.let { item ->
            findViewById<ImageView>(R.id.couponItemSelect).visibility = View.VISIBLE
            if (item.select) {
                findViewById<FrameLayout>(R.id.couponInfoLayout).setBackgroundResource(R.mipmap.ic_coupon_right_bg_select)
                findViewById<ImageView>(R.id.couponItemSelect).setImageResource(R.drawable.base_select_press)
            } else {
                findViewById<FrameLayout>(R.id.couponInfoLayout).setBackgroundResource(R.mipmap.ic_coupon_right_bg_select)
                findViewById<ImageView>(R.id.couponItemSelect).setImageResource(R.drawable.base_select_normal)
            }
            if (item.recommendFlag) {
                findViewById<ImageView>(R.id.couponItemRecommend).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.couponItemRecommend).visibility = View.GONE
            }
        }

    }


    fun initData(itemData: CouponItemBean?, pageTag: String, position: Int) {
        itemData?.let { item ->
            /**
             * 设置使用范围
             */
            setCouponLimit(item)

            // Validity is shown as start-end, with both ends formatted by
            // DateUtil.getDateByYearMonthDay.
            val time =
                "${DateUtil.getDateByYearMonthDay((item.indateStartTime))}-${DateUtil.getDateByYearMonthDay(
                    item.indateEndTime)}"
            // The price is formatted without the currency sign, and appendLeft¥ then adds the sign
            // on the left.
            findViewById<MMHFontFitTextView>(R.id.disCountPrice)
                .text =
                MMHLangHelper.`appendLeft¥`(MMHLangHelper.`getPriceFormatNo¥`(item.couponPrice), 16)
            findViewById<TextView>(R.id.disCountContent).text =
                "满${MMHLangHelper.`getPriceFormatNo¥`(item.canUsePrice)}使用"
            // Coupons of type 2 show the fanBei marker; every other type hides it.
            findViewById<TextView>(R.id.fanBei).visibility =
                if (item.type == 2) View.VISIBLE else View.GONE

            /**
             * 设置标题
             */
            findViewById<TextView>(R.id.couponContent).text = item.couponTitle
            /**
             * 设置时间
             */
            findViewById<TextView>(R.id.timeView).text = time



            setStyleByPageTag(pageTag, item, item, position)


            // Restores the stored state without animation, because this runs on every bind and
            // scrolling should not replay the animation.
            if (!item.isExpand) {
                findViewById<CouponExpandView>(R.id.expandView).setIsExpand(true)
                findViewById<CouponExpandView>(R.id.expandView).closeNoAnimation()
                findViewById<ImageView>(R.id.expand_iv).setImageResource(R.mipmap.ic_expand)
            } else {
                findViewById<CouponExpandView>(R.id.expandView).setIsExpand(false)
                findViewById<CouponExpandView>(R.id.expandView).expandNoAnimation()
                findViewById<ImageView>(R.id.expand_iv).setImageResource(R.mipmap.ic_close)
            }
            // Each bind replaces the previous listener, so a tap toggles the bean that is
            // currently bound. The flag is written to the bean before animating, so the new state
            // survives recycling.
            findViewById<FrameLayout>(R.id.expand_layout).setOnClickListener(object :
                OnClickListener {
                override fun onClick(v: View?) {
                    if (!item.isExpand) {
                        item.isExpand = true
                        findViewById<ImageView>(R.id.expand_iv).setImageResource(R.mipmap.ic_close)
                        findViewById<CouponExpandView>(R.id.expandView).expand()
                    } else {
                        item.isExpand = false
                        findViewById<ImageView>(R.id.expand_iv).setImageResource(R.mipmap.ic_expand)
                        findViewById<CouponExpandView>(R.id.expandView).close()
                    }
                }

            })

        }
    }


    /**
     * item and itemData are the same bean at the only call site. Unknown tags, including the empty
     * one, change nothing. INVISIBLE keeps the receive button's space in the layout, while GONE
     * removes the received label from it.
     */
    private fun setStyleByPageTag(
        pageTag: String,
        item: CouponItemBean,
        itemData: CouponItemBean,
        position: Int
    ) {
        when (pageTag) {
            "canReceive" -> {
                // A claimable coupon shows a receive button that passes couponId and the bound
                // position to the listener; a null listener drops the tap. Otherwise the
                // already-received label shows.
                if (item.canReceiveFlag) {
                    findViewById<TextView>(R.id.userReceive).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.userReceive).setOnClickListener(object :
                        OnClickListener {
                        override fun onClick(v: View?) {
                            listener?.click(itemData.couponId, position)
                        }
                    })
                    findViewById<TextView>(R.id.userReceived).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.userReceive).visibility = View.GONE
                    findViewById<TextView>(R.id.userReceived).visibility = View.VISIBLE
                }
                findViewById<LinearLayout>(R.id.item_coupon_left).setBackgroundResource(R.mipmap.ic_coupon_left_bg_select)
            }
            "notUsed" -> {
                findViewById<TextView>(R.id.userReceive).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.userReceived).visibility = View.GONE
                findViewById<LinearLayout>(R.id.item_coupon_left).setBackgroundResource(R.mipmap.ic_coupon_left_bg_select)
            }
            "overtime" -> {
                findViewById<TextView>(R.id.userReceive).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.userReceived).visibility = View.GONE
                findViewById<ImageView>(R.id.overtimeImg).setImageResource(R.mipmap.ic_overtime)
                findViewById<LinearLayout>(R.id.item_coupon_left).setBackgroundResource(R.mipmap.ic_coupon_left_bg)
            }
            "used" -> {
                findViewById<TextView>(R.id.userReceive).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.userReceived).visibility = View.GONE
                findViewById<ImageView>(R.id.overtimeImg).setImageResource(R.mipmap.ic_used)
                findViewById<LinearLayout>(R.id.item_coupon_left).setBackgroundResource(R.mipmap.ic_coupon_left_bg)
            }
        }
    }


    private fun setCouponLimit(item: CouponItemBean) {
        // A new layout manager and adapter are set on each bind, so no scope lines from a
        // previously bound coupon remain.
        findViewById<RecyclerView>(R.id.itemListView).layoutManager = LinearLayoutManager(context)
        var adapter = OptionsListViewAdapter(context)
        findViewById<RecyclerView>(R.id.itemListView).adapter = adapter
        adapter.updateItems(CouponDataUtil.getCanUseList(item))
    }

    /**
     * Shows each scope line prefixed by its 1-based number; position 0 holding "全场通用" renders
     * "1、全场通用".
     */
    class OptionsListViewAdapter(private val context: Context) :
        BaseRecyclerAdapter<String>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RecyclerViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_options, null, false)
            )

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as RecyclerViewHolder).setText(
                R.id.option,

                "${position + 1}、${mItems?.get(position)}"
            )
        }
    }

    /**
     * Null until setReceiveClickListener is called, and receive taps are ignored while it is null.
     */
    private var listener: ClickListener? = null

    interface ClickListener {
        fun click(couponId: Long, position: Int)
    }

    fun setReceiveClickListener(listener: ClickListener?) {
        this.listener = listener
    }

}
