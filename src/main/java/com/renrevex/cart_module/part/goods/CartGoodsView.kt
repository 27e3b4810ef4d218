/*
 * Shows one cart goods line and turns taps on it into cart callbacks. initData copies a bound item
 * into the layout, keeps the item and the part position, and copies the item's status into a local
 * field; changeStyleByStatus then draws the select box and stock labels for that status. The
 * listeners set up in init read the kept status and item, so they act on whatever initData last
 * bound. A select tap changes the local status and reports it through selectGoodsBySingle, but it
 * does not call changeStyleByStatus itself.
 */
package com.renrevex.cart_module.part.goods

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.cart_module.R
import com.renrevex.cart_module.callback.ICartCallback
import com.renrevex.image_library.main.ImageCacheManager
import com.renrevex.image_library.main.bean.SimpleImageOpConfiger
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHLangHelper
import com.renrevex.uikit_library.widget.addcount.ICountViewCountChangeListener
import kotlinx.android.synthetic.main.cart_goods.view.*

/**
 * 购物车商品View
 */
class CartGoodsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    private val callback: ICartCallback? = null
) : FrameLayout(context, attrs, defStyle) {

    //数据
    private var data: CartGoodsBean.CartGoodsData? = null

    //位置
    private var partIndex: Int = 0


    //图片宽度
    private val imgWidth = MMHDisplayHelper.dip2px(100)

    // Copied from the bound item in initData and flipped by select taps; the click handlers make
    // their choices from it.
    private var status: Int = CartGoodsStatus.TYPE_SELECT_NO

    //图片配置
    private val configer: SimpleImageOpConfiger by lazy {
        // Built on the first image load and reused for every later bind. The same drawable is used
        // as both the loading and the error picture.
        SimpleImageOpConfiger().apply {
            radius = 4
            this.needCenterCrop = true
            loadingPic = R.drawable.ic_error_pic
            errorPic = R.drawable.ic_error_pic
        }
    }

    init {
        // Inflates into this FrameLayout, so the synthetic views used below exist before the
        // listeners are attached.
        View.inflate(context, R.layout.cart_goods, this)

        setOnClickListener {
            // Off-shelf goods only show a toast. Every other status opens the detail page, with
            // itemId 0 when no item is bound.
            if (status == CartGoodsStatus.TYPE_STOCK_OUT) {
                ToastUtil.toast("抱歉，该商品已下架")
                return@setOnClickListener
            }
            //跳转至商品详情
            AppJumpUtil.jumpGoodsDetail(context,data?.itemId?:0)
        }

        cartGoodsSelectContainer.setOnClickListener {
            // Out-of-stock goods ignore select taps. Any other status toggles between
            // TYPE_SELECT_NO and TYPE_SELECT, so a TYPE_LIMIT line becomes TYPE_SELECT_NO on its
            // first tap.
            if (status != CartGoodsStatus.TYPE_STOCK_NO) {
                //选中/取消
                if (status == CartGoodsStatus.TYPE_SELECT_NO) {
                    status = CartGoodsStatus.TYPE_SELECT
                } else {
                    status = CartGoodsStatus.TYPE_SELECT_NO
                }

                data?.apply {
                    //如果已选商品超过限购数量
                    if (status == CartGoodsStatus.TYPE_SELECT && limitFlag && (count * num) > remainLimitBuyCount) {
                        ToastUtil.toast("已超过限购数量")
                        cartGoodsLimitHint.visibility = View.VISIBLE
                        cartGoodsLimitHint.text = "限购剩余${remainLimitBuyCount}${itemUnitName}"
                    }
                }

                // Sends the part position, the cartId (0 when no item is bound) and the new
                // status.
                callback?.selectGoodsBySingle(partIndex, data?.cartId ?: 0, status)
            }
        }

        // Each count change goes to getBuyNum with the bound cartId; the view does not write the
        // count back into data.
        cartGoodsCount.setOnCountChangeListener(ICountViewCountChangeListener { count ->
            //修改数量
            callback?.getBuyNum(count, data?.cartId ?: 0)
        })

        // This cap of 200 holds only until initData sets a cap for the bound item.
        cartGoodsCount.setMaxCount(200)
        cartGoodsCount.setSmallStyle()
    }

    fun initData(data: CartGoodsBean.CartGoodsData?, partIndex: Int) {
        this.data = data
        this.partIndex = partIndex
        // A null item returns before anything is drawn, so the row keeps the previous item's
        // image, text and status.
        if (data == null) {
            return
        }

        status = data.status
        //加载图片
        ImageCacheManager.showImage(
            context,
            data.img,
            imgWidth,
            imgWidth,
            cartGoodsImg,
            configer
        )

        //标题
        cartGoodsTitle.text = data.title

        //规格
        cartGoodsSpec.text = data.spec

        //单价
        cartGoodsPrice.text = MMHLangHelper.getPriceFormat(data.price)

        //折合单价
        if (!data.discountPrice.isNullOrEmpty()) {
            // The prefix is four characters long, which is why the spans below split at 4.
            // Example: discountPrice "9.90" gives the prefix in C5 and "9.90" in C28.
            val discount = "折合单价" + data.discountPrice
            if (status == CartGoodsStatus.TYPE_STOCK_OUT) {
                cartGoodsPriceDiscount.setTextColor(MMHColorConstant.getColorC4())
                cartGoodsPriceDiscount.text = discount
            } else {
                val startNumber = SpannableString(discount)
                startNumber.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.C5)),
                    0,
                    4,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                startNumber.setSpan(
                    ForegroundColorSpan(MMHColorConstant.getColorC28()),
                    4,
                    discount.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                cartGoodsPriceDiscount.text = startNumber
            }
        } else {
            // Cleared so a reused row does not keep the previous item's discount text.
            cartGoodsPriceDiscount.text = ""
        }

        // Both branches set the title and price colours and the count's visibility, so a reused
        // row never keeps the previous item's look. INVISIBLE keeps the count's layout space.
        if (status == CartGoodsStatus.TYPE_STOCK_OUT) {
            cartGoodsTitle.setTextColor(MMHColorConstant.getColorC4())
            cartGoodsPrice.setTextColor(MMHColorConstant.getColorC4())

            cartGoodsCount.visibility = View.INVISIBLE
            cartGoodsLimitHint.visibility = View.GONE
        } else {
            cartGoodsTitle.setTextColor(MMHColorConstant.getColorC6())
            cartGoodsPrice.setTextColor(MMHColorConstant.getColorC28())

            cartGoodsCount.visibility = View.VISIBLE

            // Counts below 1 are raised to 1 in the bound item itself, so later reads of
            // data.count see 1.
            if (data.count < 1) {
                data.count = 1
            }

            // A reused row still holds its previous line's cap, which would cut the count below
            // to it; lifted first, each line shows its own count.
            cartGoodsCount.setMaxCount(Int.MAX_VALUE)
            // Checks whether one more unit would pass the limit. Example: count 2, num 3 and 8
            // remaining give (2+1)*3 = 9 > 8, so the max becomes the current count and the add
            // button shows the limit message. With 9 remaining, the item's maxCount applies
            // instead.
            if (data.limitFlag && (data.count+1) * data.num > data.remainLimitBuyCount){
                cartGoodsCount.setCount(data.count)
                cartGoodsCount.setMaxCount(data.count)
                cartGoodsCount.setInoperateAddMsg("已超过限购数量")

            }else{
                cartGoodsCount.setCount(data.count)
                cartGoodsCount.setMaxCount(data.maxCount)
                cartGoodsCount.setInoperateAddMsg("库存紧张，最多只能买","件哦")
            }
            //限购
            if (data.limitFlag) {
                // The hint is set on every bind and hidden otherwise, so a reused row does not
                // keep a stale limit.
                cartGoodsLimitHint.visibility = View.VISIBLE
                cartGoodsLimitHint.text = "限购剩余${data.remainLimitBuyCount}${data.itemUnitName}"
            } else {
                cartGoodsLimitHint.visibility = View.GONE
            }
        }
        // Runs for every non-null item, after the count and colours, using the status copied from
        // data.
        changeStyleByStatus(status)
    }

    /**
     * 根据状态改变样式
     */
    private fun changeStyleByStatus(status: Int) {
        // Each branch sets the visibility of the select box, the off-shelf mark and the stock
        // label, so a reused row shows none of the previous item's state. A status outside the
        // five codes leaves the previous look unchanged.
        if (status == CartGoodsStatus.TYPE_SELECT_NO) {
            //未选
            cartGoodsSelect.visibility = View.VISIBLE
            cartGoodsStockOut.visibility = View.GONE
            cartGoodsSelect.setImageResource(R.drawable.base_select_normal)

            cartGoodsStockNo.visibility = View.GONE
        } else if (status == CartGoodsStatus.TYPE_SELECT) {
            //选中
            cartGoodsSelect.visibility = View.VISIBLE
            cartGoodsStockOut.visibility = View.GONE
            cartGoodsSelect.setImageResource(R.drawable.base_select_press)

            cartGoodsStockNo.visibility = View.GONE
        } else if (status == CartGoodsStatus.TYPE_STOCK_NO) {
            //无货
            cartGoodsSelect.visibility = View.VISIBLE
            cartGoodsStockOut.visibility = View.GONE
            cartGoodsSelect.setImageResource(R.drawable.base_select_disable)

            cartGoodsStockNo.visibility = View.VISIBLE
            cartGoodsStockNo.text = "已抢光"
        } else if (status == CartGoodsStatus.TYPE_STOCK_OUT) {
            //下架
            cartGoodsSelect.visibility = View.GONE
            // The select box is hidden, and its image is left as the last bind set it.
            cartGoodsStockOut.visibility = View.VISIBLE

            cartGoodsStockNo.visibility = View.GONE

        } else if (status == CartGoodsStatus.TYPE_LIMIT) {
            //限购
            cartGoodsSelect.visibility = View.VISIBLE
            cartGoodsStockOut.visibility = View.GONE
            // Out-of-stock and limited lines share the disabled box; only the label text tells
            // them apart.
            cartGoodsSelect.setImageResource(R.drawable.base_select_disable)

            //已限购
            cartGoodsStockNo.visibility = View.VISIBLE
            cartGoodsStockNo.text = "已限购"

        }

    }
}
