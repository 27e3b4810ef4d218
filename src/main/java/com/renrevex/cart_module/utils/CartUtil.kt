/*
 * Builds and updates the cart screen's list of partition beans and the data behind its bottom bar.
 * createSupplierData rebuilds one shared list from server data: per supplier a store bar, then per
 * cart group an optional separator, a promotion bar, a goods part and a gift part. It also builds
 * the bottom-bar bean. The getEditCartList* and getNormalOrEditCartList methods then change
 * statuses in place in that same list, record which goods were picked in edit mode, and push a
 * refreshed bottom bean to the bar. The selection methods index into and cast items of this list,
 * so createSupplierData must have run first, and the indices callers pass must come from the list
 * it returned.
 */
package com.renrevex.cart_module.utils

import com.renrevex.base_module.bean.PromotionGiftListBean
import com.renrevex.base_module.utils.cart.bean.CartItemListBean
import com.renrevex.cart_module.bean.CartDataBean
import com.renrevex.cart_module.bean.CartListBean
import com.renrevex.cart_module.bean.CartSupplierListBean
import com.renrevex.cart_module.part.CartPartType
import com.renrevex.cart_module.part.bar.invalid.CartInvalidBean
import com.renrevex.cart_module.part.bar.prom.CartPromBean
import com.renrevex.cart_module.part.bar.prom.CartPromOperType
import com.renrevex.cart_module.part.bar.prom.line.CartPromLineBean
import com.renrevex.cart_module.part.bar.store.CartStoreBarBean
import com.renrevex.cart_module.part.empty.CartEmptyBean
import com.renrevex.cart_module.part.gift.CartGiftBean
import com.renrevex.cart_module.part.goods.CartGoodsBean
import com.renrevex.cart_module.part.goods.CartGoodsStatus
import com.renrevex.cart_module.widget.bottom.CartBottomBar
import com.renrevex.cart_module.widget.bottom.CartBottomBean
import com.renrevex.cart_module.widget.bottom.CartBottomStatus
import com.renrevex.partition_library.IPartitionBean
import com.renrevex.uikit_library.util.MMHLangHelper
import kotlin.math.max

/**
 * A singleton, so the list, bottom bean and id sets below are shared by every caller, and each
 * rebuild replaces what earlier callers received.
 */
object CartUtil {
    /**
     * list数据
     */
    private val list: ArrayList<IPartitionBean> = ArrayList()

    /**
     * 底部状态数据
     */
    private var cartBottomBean: CartBottomBean? = null

    /**
     * Comma-terminated cart ids, such as "3,5,", gathered across all suppliers during
     * createSupplierData; they are reset once per rebuild and feed createBottomData.
     */
    private var allStoreSelectCartIds: String = ""
    private var allStoreUnselectCartIds: String = ""
    /**
     * Per-supplier counterparts, reset at the start of each supplier and written by
     * createGoodsData before changeStoreBarStatus reads them.
     */
    private var storeSelectCartIds: String = ""
    private var storeUnselectCartIds: String = ""

    /**
     * Cart ids, as strings, of goods ticked while in edit mode; it is cleared whenever the public
     * getBottomData switches modes.
     */
    private var editedGoodsCartIds = hashSetOf<String>()

    /**
     * 获取 初始数据|编辑取消数据 数据
     */
    fun getNormalOrEditCartList(
        cartBottomBar: CartBottomBar?,
        bottomStatus: Int
    ): List<IPartitionBean> {
        // Entering edit mode unticks every store bar and goods item; leaving it restores the
        // normal status that was recorded when the list was built.
        list.forEach {
            if (it.getPartitionType() == CartPartType.TYPE_BAR_STORE) {
                val bean = it as CartStoreBarBean
                if (bottomStatus == CartBottomStatus.TYPE_EDIT) {
                    bean.status = CartGoodsStatus.TYPE_SELECT_NO
                } else {
                    bean.status = bean.getNormalStatus()
                }
            }

            if (it.getPartitionType() == CartPartType.TYPE_GOODS) {
                val bean = it as CartGoodsBean
                bean.data?.forEach { goods ->
                    if (bottomStatus == CartBottomStatus.TYPE_EDIT) {
                        goods.status = CartGoodsStatus.TYPE_SELECT_NO
                    } else {
                        goods.status = goods.getNormalStatus()
                    }
                }
            }
        }
        cartBottomBar?.let {
            // The public getBottomData overload also empties editedGoodsCartIds, so switching
            // modes throws away any edit-mode picks.
            it.initData(getBottomData(bottomStatus))
        }
        return list
    }

    /**
     * 获取因选中变化，Edit状态数据
     */
    fun getEditCartListBySelectSingle(
        goodsPartIndex: Int,
        cartId: Long,
        goodsSelectStatus: Int,
        cartBottomBar: CartBottomBar?,
        bottomStatus: Int
    ): List<IPartitionBean> {
        // goodsPartIndex must point at a goods part of the shared list, or this cast fails.
        val bean = list[goodsPartIndex] as CartGoodsBean
        val storeId = bean.getStoreId()
        var notSelectStoreCount = 0
        var notSelectGoodsCount = 0
        var storeBarIndex = 0
        // Only the item with the matching cartId changes; its id is added to or removed from the
        // edit set to match its new status.
        bean.data?.forEach {
            if (it.cartId == cartId) {
                it.status = goodsSelectStatus
                if (it.status == CartGoodsStatus.TYPE_SELECT) {
                    editedGoodsCartIds.add(it.cartId.toString())
                } else {
                    editedGoodsCartIds.remove(it.cartId.toString())
                }
            }
        }
        // This counts the store bars that are not ticked, including this store's bar with its
        // status from before the click. It also counts the unticked goods across all goods parts
        // belonging to this store, since one store can span several cart groups.
        list.forEachIndexed { index, it ->
            if (it.getPartitionType() == CartPartType.TYPE_BAR_STORE) {
                notSelectStoreCount++
                val bean = it as CartStoreBarBean
                if (bean.status == CartGoodsStatus.TYPE_SELECT) {
                    notSelectStoreCount--
                }
                if (storeId == bean.getStoreId()) {
                    storeBarIndex = index
                }
            }

            if (it.getPartitionType() == CartPartType.TYPE_GOODS) {
                val bean = it as CartGoodsBean
                if (storeId == bean.getStoreId()) {
                    bean.data?.forEach { goods ->
                        notSelectGoodsCount++
                        if (goods.status == CartGoodsStatus.TYPE_SELECT) {
                            notSelectGoodsCount--
                        }
                    }
                }
            }
        }

        // storeBarIndex stays 0 unless a bar with this storeId was found in the loop above.
        val storeBarBean = list[storeBarIndex] as CartStoreBarBean
        // The loop counted this store's bar using its old status, and this step adjusts for the
        // change. Example: two stores, the other already ticked and this one not, gives a count of
        // 1. If the click ticks this store's last goods item, the bar becomes ticked, the count
        // drops to 0 and the bottom bar shows all selected. Only whether the count is zero matters
        // below.
        if (notSelectGoodsCount == 0) {
            storeBarBean.status = CartGoodsStatus.TYPE_SELECT
            notSelectStoreCount--
        } else {
            storeBarBean.status = CartGoodsStatus.TYPE_SELECT_NO
            notSelectStoreCount++
        }

        if (notSelectStoreCount == 0) {
            cartBottomBar?.let {
                it.initData(getBottomData(CartGoodsStatus.TYPE_SELECT, bottomStatus))
            }
        } else {
            cartBottomBar?.let {
                it.initData(getBottomData(CartGoodsStatus.TYPE_SELECT_NO, bottomStatus))
            }
        }
        return list
    }

    /**
     * 获取因店铺选择变化，Edit状态数据
     */
    fun getEditCartListBySelectStore(
        storeBarPartIndex: Int,
        storeId: Long,
        storeSelectStatus: Int,
        cartBottomBar: CartBottomBar?,
        bottomStatus: Int
    ): List<IPartitionBean> {
        // The bar's status is set before the counting loop, so the loop already sees the new
        // status and needs no adjustment afterwards.
        val storeBarBean = list[storeBarPartIndex] as CartStoreBarBean
        storeBarBean.status = storeSelectStatus
        var notSelectStoreCount = 0
        list.forEach {
            if (it.getPartitionType() == CartPartType.TYPE_BAR_STORE) {
                notSelectStoreCount++
                if ((it as CartStoreBarBean).status == CartGoodsStatus.TYPE_SELECT)
                    notSelectStoreCount--
            }

            // Every goods item of this store, across all of its cart groups, takes the bar's
            // status, and the edit set is updated item by item.
            if (it.getPartitionType() == CartPartType.TYPE_GOODS) {
                val bean = it as CartGoodsBean
                if (storeId == bean.getStoreId()) {
                    bean.data?.forEach { goods ->
                        goods.status = storeSelectStatus
                        if (goods.status == CartGoodsStatus.TYPE_SELECT) {
                            editedGoodsCartIds.add(goods.cartId.toString())
                        } else {
                            editedGoodsCartIds.remove(goods.cartId.toString())
                        }
                    }
                }
            }
        }
        if (notSelectStoreCount == 0) {
            cartBottomBar?.let {
                it.initData(getBottomData(CartGoodsStatus.TYPE_SELECT, bottomStatus))
            }
        } else {
            cartBottomBar?.let {
                it.initData(getBottomData(CartGoodsStatus.TYPE_SELECT_NO, bottomStatus))
            }
        }
        return list
    }

    /**
     * 获取因全选变化，Edit状态数据
     */
    fun getEditCartListBySelectAll(
        allSelectStatus: Int,
        cartBottomBar: CartBottomBar?,
        bottomStatus: Int
    ): List<IPartitionBean> {
        // Select-all sets every store bar and goods item to the same status, so the bottom bar can
        // use allSelectStatus directly without counting.
        list.forEach {
            if (it.getPartitionType() == CartPartType.TYPE_BAR_STORE) {
                val bean = it as CartStoreBarBean
                bean.status = allSelectStatus
            }
            if (it.getPartitionType() == CartPartType.TYPE_GOODS) {
                val bean = it as CartGoodsBean
                bean.data?.forEach { goods ->
                    goods.status = allSelectStatus
                    if (goods.status == CartGoodsStatus.TYPE_SELECT) {
                        editedGoodsCartIds.add(goods.cartId.toString())
                    } else {
                        editedGoodsCartIds.remove(goods.cartId.toString())
                    }
                }
            }
        }
        cartBottomBar?.let {
            it.initData(getBottomData(allSelectStatus, bottomStatus))
        }
        return list
    }

    /**
     * 创建空数据
     */
    fun createEmptyData(): List<IPartitionBean> {
        // Returns a new list and leaves the shared list untouched, so the selection methods still
        // act on the last supplier data.
        val list = ArrayList<IPartitionBean>()
        list.add(CartEmptyBean())
        return list
    }

    /**
     * 展示空数据
     *
     * @return true 展示空状态页，false 不展示
     */
    fun showEmptyData(data: CartDataBean?): Boolean {
        // When data is null, both checks are true, so a null cart shows the empty state.
        val invalid = data?.invalidCartList.isNullOrEmpty()
        val supplier = data?.supplierCartList.isNullOrEmpty()
        return invalid && supplier
    }

    /**
     * 创建失效商品数据
     */
    fun createInvalidData(invalidCartList: List<CartItemListBean>?): List<IPartitionBean> {
        // Builds a separate list with the invalid header followed by a single goods part. It is
        // not stored in the shared list, so selection methods never reach these items.
        val list = ArrayList<IPartitionBean>()
        list.add(CartInvalidBean())
        val bean = CartGoodsBean()
        bean.setType(CartPartType.TYPE_GOODS)
        val cartDataList = ArrayList<CartGoodsBean.CartGoodsData>()
        invalidCartList?.forEach {
            val data = CartGoodsBean.CartGoodsData()
            // Every invalid item gets the stock-out status, and no cartId is set, so these items
            // are never added to the id strings or the edit set.
            data.status = CartGoodsStatus.TYPE_STOCK_OUT
            data.itemId = it.itemId
            data.img = it.itemImageSrc
            data.title = it.itemTitle
            data.spec = getGoodsSpec(it)
            data.price = it.itemPrice
            data.discountPrice = MMHLangHelper.getPriceFormat(it.unitPrice)
            data.count = it.buyNum
            cartDataList.add(data)
        }
        bean.data = cartDataList
        list.add(bean)
        return list
    }

    /**
     * 创建商家数据
     */
    fun createSupplierData(data: CartDataBean?, bottomStatus: Int): List<IPartitionBean> {
        // Clearing the list and the all-store ids first makes each call a full rebuild rather than
        // an append.
        list.clear()
        allStoreSelectCartIds = ""
        allStoreUnselectCartIds = ""
        data?.supplierCartList?.forEach {
            storeSelectCartIds = ""
            storeUnselectCartIds = ""
            val storeBarBean = createStoreBarData(it)
            // Separators go only between cart groups of the same supplier, never before the first
            // group. Each group then adds a promotion bar, goods and gifts in that order.
            it.cartList?.forEachIndexed { index, cart ->
                if (index != 0) {
                    list.add(CartPromLineBean())
                }
                val settleCartIds = createGoodsData(cart, it, bottomStatus)
                createGiftData(cart, settleCartIds)
            }
            // This runs after all of the supplier's groups, so the id strings hold every goods
            // item of the store.
            changeStoreBarStatus(
                storeBarBean,
                storeSelectCartIds,
                storeUnselectCartIds,
                bottomStatus
            )
        }

        // This must follow the supplier loop, because it relies on the all-store id strings that
        // changeStoreBarStatus accumulated.
        createBottomData(allStoreSelectCartIds, allStoreUnselectCartIds, bottomStatus, data)

        return list
    }

    /**
     * 创建bar数据，Normal
     */
    private fun createStoreBarData(supplier: CartSupplierListBean): CartStoreBarBean {
        // The bar is appended at once, so it comes before the supplier's goods parts in the list.
        val bean = CartStoreBarBean()
        bean.setType(CartPartType.TYPE_BAR_STORE)
        bean.setStoreId(supplier.supplierId)
        bean.setStoreName(supplier.supplierNumber)
        list.add(bean)
        return bean
    }

    /**
     * 创建商品数据，Normal
     */
    private fun createGoodsData(
        cart: CartListBean,
        supplier: CartSupplierListBean,
        bottomStatus: Int
    ): List<Long> {
        val bean = CartGoodsBean()
        bean.setType(CartPartType.TYPE_GOODS)
        bean.setStoreId(supplier.supplierId)
        val goodsDataList = ArrayList<CartGoodsBean.CartGoodsData>()
        val allSettleCartIds: ArrayList<Long> = ArrayList()
        // Each item gets exactly one normal status. Sold-out wins and its id goes into neither id
        // string, so sold-out goods never stop a store from counting as fully selected.
        cart.itemList?.forEach {
            val data = CartGoodsBean.CartGoodsData()
            data.cartId = it.id
            data.itemId = it.itemId
            if (it.sellOutFlag) {
                data.setNormalStatus(CartGoodsStatus.TYPE_STOCK_NO)
            } else if (it.selectedFlag) {
                allSettleCartIds.add(it.id)
                storeSelectCartIds += it.id.toString() + ","
                data.setNormalStatus(CartGoodsStatus.TYPE_SELECT)
            } else {
                storeUnselectCartIds += it.id.toString() + ","
                data.setNormalStatus(CartGoodsStatus.TYPE_SELECT_NO)
            }
            // In edit mode the shown status starts unticked, and the server's selection is kept
            // only in the normal status.
            if (bottomStatus == CartBottomStatus.TYPE_EDIT) {
                data.status = CartGoodsStatus.TYPE_SELECT_NO
            } else {
                data.status = data.getNormalStatus()
            }
            data.img = it.itemImageSrc
            data.title = it.itemTitle
            data.spec = getGoodsSpec(it)
            data.price = it.itemPrice
            data.discountPrice = MMHLangHelper.getPriceFormat(it.unitPrice)
            data.count = it.buyNum
            // Each purchase consumes num units of inventory, so this is the number of purchases
            // that stock allows. With inventory 10 and num 3, integer division gives 3. Using max
            // keeps a num of 0 or below from dividing by zero.
            data.maxCount = it.inventoryNum / max(1, it.num)
            data.limitBuyCount = it.limitBuyCount
            data.limitFlag = it.limitFlag
            data.limitOutFlag = it.limitOutFlag
            data.itemUnitName = it.itemUnitName
            data.num = it.num
            data.remainLimitBuyCount = it.remainLimitBuyCount

            goodsDataList.add(data)
        }
        bean.data = goodsDataList
        list.add(bean)
        return allSettleCartIds
    }

    /**
     * 获取商品规格
     */
    private fun getGoodsSpec(item: CartItemListBean): String {
        // Each present part is joined with a full-width semicolon, and the freight text always
        // comes last. Example: num 2, unit "box", attributes "red" and no production time gives
        // "2box；red；" followed by the freight part.
        val buffer = StringBuffer()
        if (item.num != 0 && !item.itemUnitName.isNullOrEmpty()) {
            buffer.append(item.num.toString() + item.itemUnitName)
        }

        if (!item.itemSkuAttrNames.isNullOrEmpty()) {
            if (buffer.isNotEmpty()) {
                buffer.append("；")
            }
            buffer.append(item.itemSkuAttrNames.toString())
        }
        if (!item.productTime.isNullOrEmpty()) {
            if (buffer.isNotEmpty()) {
                buffer.append("；")
            }
            buffer.append(item.productTime.toString())
        }
        if (buffer.isNotEmpty()) {
            buffer.append("；")
        }

        return buffer.append("快递(${MMHLangHelper.getPriceFormat(item.freightPrice)})").toString()
    }

    /**
     * 创建赠品数据，Normal
     */
    private fun createGiftData(cart: CartListBean, settleCartIds: List<Long>) {
        // One gift part and one promotion bar are created for each cart group, even when
        // promotionList is null or empty; in that case their data lists are just empty.
        val bean = CartGiftBean()
        bean.type = CartPartType.TYPE_GIFT
        val giftDataList = ArrayList<CartGiftBean.CartGiftData>()

        val cartPromBean = CartPromBean()
        cartPromBean.type = CartPartType.TYPE_BAR_PROM
        val promDataList = ArrayList<CartPromBean.CartPromData>()

        cart.promotionList?.forEach {
            // With filtering on, only gifts flagged as selected reach the shared gift part, and
            // the return value counts those that are not marked as none.
            val chooseNum = transformGiftData(giftDataList, it.promotionGiftList, it.giftType, true)

            val data = CartPromBean.CartPromData()
            data.promotionId = it.promotionId
            data.supplierId = it.supplierId
            data.promType = it.type
            data.promName = it.desc
            data.operType = it.operType
            // Only gift-change promotions get a choose limit, a current choose count and the full
            // gift list. Other operation types leave these fields at their defaults.
            if (it.operType == CartPromOperType.TYPE_GIFT_CHANGE) {
                data.mostChooseNum = it.mostChooseNum
                data.chooseNum = chooseNum
                // Gift-change promotions also carry their own full gift list, unfiltered, for choosing.
                val settleGiftDataList = ArrayList<CartGiftBean.CartGiftData>()
                transformGiftData(settleGiftDataList, it.promotionGiftList, it.giftType, false)
                data.giftDataList = settleGiftDataList
            }

            promDataList.add(data)
        }

        bean.data = giftDataList
        cartPromBean.data = promDataList
        // 促销bar插在刚添加的商品数据之前
        list.add(list.size - 1, cartPromBean)
        // This is inserted just before the goods part that createGoodsData appended last, which
        // only works if that call came immediately before. The gift part is then appended after
        // the goods part.
        list.add(bean)
    }

    /**
     * 转换赠品数据
     */
    private fun transformGiftData(
        giftDataList: ArrayList<CartGiftBean.CartGiftData>,
        promotionGiftList: List<PromotionGiftListBean>?,
        giftType: Int,
        filterSelected: Boolean
    ): Int {
        // Gifts with noneFlag 1 get the no-stock status and are not counted, even when they are
        // flagged as selected.
        var selectGiftNum = 0
        promotionGiftList?.forEach {
            if (!filterSelected || it.selectedFlag) {
                val data = CartGiftBean.CartGiftData()
                data.promotionGiftId = it.promotionGiftId
                data.itemId = it.itemId
                data.img = it.itemImageSrc
                data.title = it.itemTitle
                data.spec = it.itemSkuAttrNames
                data.giftNum = it.giftNum
                data.price = it.adviseSellPrice
                data.giftType = giftType
                data.tag = it.desc
                if (it.noneFlag == 1) {
                    data.status = CartGoodsStatus.TYPE_STOCK_NO
                } else if (it.selectedFlag) {
                    selectGiftNum++
                    data.status = CartGoodsStatus.TYPE_SELECT
                } else {
                    data.status = CartGoodsStatus.TYPE_SELECT_NO
                }
                giftDataList.add(data)
            }
        }
        return selectGiftNum
    }

    /**
     * 设置商家bar状态
     *
     * @param storeBarBean 商家bar数据
     * @param storeSelectCartIds 店铺内已选中的商品id
     * @param storeUnselectCartIds 店铺内未选中的商品id
     */
    private fun changeStoreBarStatus(
        storeBarBean: CartStoreBarBean,
        storeSelectCartIds: String,
        storeUnselectCartIds: String,
        bottomStatus: Int
    ) {
        // The parameters hide the same-named fields, so these lines add the store's ids onto the
        // all-store totals.
        allStoreSelectCartIds += storeSelectCartIds
        allStoreUnselectCartIds += storeUnselectCartIds
        // Example: selected "3,5," and unselected "" makes the bar ticked with paramCartIds "3,5".
        // If any id is unselected, the bar is unticked and paramCartIds holds the unselected ids.
        // If both are empty, as when all goods are sold out, the bar gets the no-stock status and
        // paramCartIds is not set.
        if (storeUnselectCartIds.isEmpty()) {
            if (storeSelectCartIds.isEmpty()) {
                storeBarBean.setNormalStatus(CartGoodsStatus.TYPE_STOCK_NO)
            } else {
                storeBarBean.setNormalStatus(CartGoodsStatus.TYPE_SELECT)
                storeBarBean.paramCartIds = storeSelectCartIds.trimEnd(',')
            }
        } else {
            storeBarBean.setNormalStatus(CartGoodsStatus.TYPE_SELECT_NO)
            storeBarBean.paramCartIds = storeUnselectCartIds.trimEnd(',')
        }

        // As with goods, the edit mode starts every bar unticked, while its normal status keeps
        // the server state.
        if (bottomStatus == CartBottomStatus.TYPE_EDIT) {
            storeBarBean.status = CartGoodsStatus.TYPE_SELECT_NO
        } else {
            storeBarBean.status = storeBarBean.getNormalStatus()
        }
    }

    /**
     * 创建底部数据
     *
     * @param allStoreSelectCartIds 所有店铺已选中的商品id
     * @param allStoreUnselectCartIds 所有店铺未选中的商品id
     */
    private fun createBottomData(
        allStoreSelectCartIds: String,
        allStoreUnselectCartIds: String,
        bottomStatus: Int,
        data: CartDataBean?
    ) {
        // A new bean replaces the old one on each rebuild, dropping any status left from earlier
        // edits.
        cartBottomBean = CartBottomBean()
        cartBottomBean!!.apply {
            // The cart counts as all selected when no unselected id exists anywhere. This includes
            // a cart whose goods are all sold out, or one with no suppliers.
            if (allStoreUnselectCartIds.isEmpty()) {
                normalStatus = CartGoodsStatus.TYPE_SELECT
            } else {
                normalStatus = CartGoodsStatus.TYPE_SELECT_NO
            }

            this@apply.allStoreSelectCartIds = allStoreSelectCartIds.trimEnd(',')
            this@apply.allStoreUnselectCartIds = allStoreUnselectCartIds.trimEnd(',')
            this@apply.bottomStatus = bottomStatus
            // Missing totals in the server data fall back to zero.
            totalPrice = data?.totalPrice ?: 0.0
            savePrice = data?.promotionPrice ?: 0.0
            settleCount = data?.buyNum ?: 0
        }
    }

    /**
     * 获取底部数据
     *
     * @param bottomStatus 底部状态，CartBottomStatus.TYPE_EDIT 为编辑状态
     */
    fun getBottomData(bottomStatus: Int): CartBottomBean {
        // Mode switches reset the edit set. The value -1 then tells the private overload to derive
        // the status from the mode rather than from a selection.
        editedGoodsCartIds.clear()
        return getBottomData(-1, bottomStatus)
    }

    /**
     * 获取底部数据
     *
     * @param allSelectStatus 全选状态，-1 切换成初始状态
     * @param bottomStatus 底部状态，CartBottomStatus.TYPE_EDIT 为编辑状态
     */
    private fun getBottomData(allSelectStatus: Int, bottomStatus: Int): CartBottomBean {
        // The bean is created on demand, so this works even before createSupplierData has run; in
        // that case normalStatus keeps the bean's default.
        if (cartBottomBean == null) {
            cartBottomBean = CartBottomBean()
        }
        cartBottomBean!!.apply {
            // With -1, edit mode shows the bar unticked, and normal mode restores the status
            // computed at build time. Any other value is used as the select-all status.
            if (allSelectStatus == -1) {
                if (bottomStatus == CartBottomStatus.TYPE_EDIT) {
                    this.status = CartGoodsStatus.TYPE_SELECT_NO
                } else {
                    this.status = this.normalStatus
                }
            } else {
                this.status = allSelectStatus
            }
            this.bottomStatus = bottomStatus
            // This hands the bottom bean the current edit-mode selection, so the bar can act on
            // the goods ticked in edit mode.
            editedGoodsCartIds = this@CartUtil.editedGoodsCartIds
        }
        return cartBottomBean!!
    }

    /**
     * 创建优惠测试数据
     */
    fun createPromData(): List<CartPromBean.CartPromData> {
        // Builds ten sample promotion entries with the first one ticked, all sharing the same
        // fixed name. It is independent of the shared list.
        val list = ArrayList<CartPromBean.CartPromData>()
        for (i in 0..9) {
            val data = CartPromBean.CartPromData()
            if (i == 0) {
                data.status = CartGoodsStatus.TYPE_SELECT
            } else {
                data.status = CartGoodsStatus.TYPE_SELECT_NO
            }
            data.promName = "满800元立减100元"
            list.add(data)
        }
        return list
    }
}
