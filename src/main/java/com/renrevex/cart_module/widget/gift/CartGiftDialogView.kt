/*
 * Shows the gifts of one promotion and tracks how many the user picks against mostChooseNum.
 * initData loads the list and the starting count. Taps from CartGiftAdapter go to dealClick, which
 * changes gift statuses and selectNum, then refreshes the counter text and the adapter. The
 * confirm button sends every gift's selected state, with promBarPartIndex, to the callback's
 * selectGift. Until initData provides data with a mostChooseNum above zero, taps do nothing.
 */
package com.renrevex.cart_module.widget.gift

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.cart_module.R
import com.renrevex.cart_module.bean.params.CartGiftIdsParamsBean
import com.renrevex.cart_module.bean.params.CartGiftUpdatedParamsBean
import com.renrevex.cart_module.callback.ICartCallback
import com.renrevex.cart_module.part.bar.prom.CartPromBean
import com.renrevex.cart_module.part.gift.CartGiftBean
import com.renrevex.cart_module.part.goods.CartGoodsStatus
import com.renrevex.uikit_library.constants.MMHColorConstant

class CartGiftDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, private val callback: ICartCallback? = null
) : FrameLayout(context, attrs, defStyleAttr) {

    private var data: CartPromBean.CartPromData? = null                     // 赠品列表数据
    private var giftList: List<CartGiftBean.CartGiftData>? = null    // 赠品列表
    /**
     * This index is handed back unchanged to callback.selectGift on confirm.
     */
    private var promBarPartIndex = 0

    /**
     * The count starts from data.chooseNum in initData and is then kept up by dealClick, not
     * recounted from the statuses.
     */
    private var selectNum  //已领取数量
            = 0
    /**
     * Only used when mostChooseNum is 1; -1 means no gift is selected yet.
     */
    private var lastSelectPosition // 上次选择position
            = -1

    private var cartGiftAdapter: CartGiftAdapter? = null

    private var colorC6 = 0
    private var colorC21 = 0

    init {
        inflate(context, R.layout.cart_gift_dialog, this)

        colorC6 = MMHColorConstant.getColorC6()
        colorC21 = MMHColorConstant.getColorC21()

        initRecyclerView()

        findViewById<TextView>(R.id.cartGiftConfirm).setOnClickListener {
            // The count is written back into data before validation, so it is stored even when the
            // toast blocks the request.
            data?.chooseNum = (selectNum)
            if (selectNum < 1) {
                ToastUtil.toast("请选择赠品")
            } else {

                val bean = CartGiftUpdatedParamsBean()
                bean.supplierId = data?.supplierId ?: 0L
                bean.promotionId = data?.promotionId ?: 0L
                val list = mutableListOf<CartGiftIdsParamsBean>()
                // Every gift is sent, not only the chosen ones; selectedFlag carries the state.
                // For example, three gifts with the second selected give flags false, true, false.
                giftList?.forEach {
                    val bean = CartGiftIdsParamsBean()
                    bean.promotionGiftId = it.promotionGiftId
                    bean.selectedFlag = it.status == CartGoodsStatus.TYPE_SELECT
                    list.add(bean)
                }
                bean.giftList = list
                callback?.selectGift(bean, promBarPartIndex)
            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.cartGiftRecycler)
            .layoutManager = LinearLayoutManager(context)

        if (cartGiftAdapter == null) {
            cartGiftAdapter = CartGiftAdapter(context)
        }
        cartGiftAdapter!!.setListener(object : CartGiftAdapter.Listener {
            override fun click(position: Int) {
                dealClick(position)
            }
        })

        findViewById<RecyclerView>(R.id.cartGiftRecycler).adapter = cartGiftAdapter
    }

    /**
     * 处理点击
     *
     * @param position 点击下标
     */
    private fun dealClick(position: Int) {
        // With null data or mostChooseNum 0, every tap returns here without any change.
        val mostChooseNum = data?.mostChooseNum ?: 0
        if (mostChooseNum < 1) return
        // In single-choice mode a tap moves the selection, so the count stays 1. Tapping the
        // current gift again cannot deselect it.
        if (mostChooseNum == 1) {    // 仅能选择一件赠品
            // 点击上一次选择商品不作处理
            if (lastSelectPosition == position) return
            if (lastSelectPosition != -1) {    // 切换商品
                giftList?.get(lastSelectPosition)?.status = CartGoodsStatus.TYPE_SELECT_NO
            }

            selectNum = 1
            giftList?.get(position)?.status = CartGoodsStatus.TYPE_SELECT
            lastSelectPosition = position
        } else {    // 可选择多件赠品
            // For example, with mostChooseNum 2 and two gifts selected, tapping an unselected
            // third gift shows the toast and changes nothing. Any status other than TYPE_SELECT_NO
            // is treated as a deselect.
            if (giftList?.get(position)?.status == CartGoodsStatus.TYPE_SELECT_NO) {    // 点击选择
                if (selectNum == mostChooseNum) {
                    ToastUtil.toast("已超出可选择商品件数")
                    return
                } else {
                    selectNum++
                    giftList?.get(position)?.status = CartGoodsStatus.TYPE_SELECT
                }
            } else {    // 点击减选
                selectNum--
                giftList?.get(position)?.status = CartGoodsStatus.TYPE_SELECT_NO
            }
        }

        // The early returns above skip this refresh, so the text and list only redraw after a real
        // change.
        updateGiftGetNum()
        cartGiftAdapter?.updateItems(giftList)
    }

    /**
     * 初始化数据
     *
     * @param data                赠品列表数据
     * @param promBarPartIndex    需要更新的活动头部下标
     */
    fun initData(data: CartPromBean.CartPromData?, promBarPartIndex: Int) {
        this.data = data
        this.promBarPartIndex = promBarPartIndex
        giftList = data?.giftDataList
        selectNum = data?.chooseNum ?: 0
        // Reset so a selection index from earlier data cannot carry over into the new list.
        lastSelectPosition = -1

        getDefaultSelectGiftForCanSelectOne()

        updateGiftGetNum()
        cartGiftAdapter?.updateItems(giftList)
    }

    /**
     * 获取默认已选择赠品（仅可选择一件活动取默认选中）
     */
    private fun getDefaultSelectGiftForCanSelectOne() {
        // Finds the gift that is already selected, so the first tap in single-choice mode can
        // clear it. If several gifts are TYPE_SELECT, the last index wins.
        if ((data?.mostChooseNum ?: 0) == 1) {
            giftList?.forEachIndexed { index, giftData ->
                if (giftData.status == CartGoodsStatus.TYPE_SELECT) {
                    lastSelectPosition = index
                }
            }
        }
    }

    /**
     * 更新已领取数量
     */
    private fun updateGiftGetNum() {
        // For example, mostChooseNum 3 and selectNum 1 give "可选3件/已领1件". The first span colours
        // everything up to and including 领 with C6. The second colours the count digits with C21,
        // and the third colours the final 件 with C6.
        val string = SpannableString("可选" + (data?.mostChooseNum ?: 0) + "件/已领" + selectNum + "件")
        string.setSpan(
            ForegroundColorSpan(colorC6), 0, string.indexOf("领") + 1,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        string.setSpan(
            ForegroundColorSpan(colorC21), string.indexOf("领") + 1, string.length - 1,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        string.setSpan(
            ForegroundColorSpan(colorC6), string.length - 1, string.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        findViewById<TextView>(R.id.cartGiftGetNum).text = string
    }

}
