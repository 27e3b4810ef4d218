/*
 * Shows one paged list of messages, either order or system, chosen by the "type" argument that
 * newInstance stores. initBundleData reads that type. initData, each refresh or page load, and the
 * retry tips then ask MessagePresenter for page mCurrentPage. mainResponse hands the page count,
 * page size and rows to the base list. Tapping an item jumps through ViewFindUtil and then asks
 * the presenter to mark it read. The read callback flips readFlag on the local item and redraws
 * the list.
 */
package com.renrevex.person_module.message

import android.os.Bundle
import android.view.View

import com.renrevex.base_module.baselist.BaseListFragment
import com.renrevex.base_module.baselist.RecyclerViewHolder
import com.renrevex.base_module.utils.viewfind.ViewFindBean
import com.renrevex.base_module.utils.viewfind.ViewFindUtil
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.message.bean.MessageBean
import com.renrevex.person_module.message.view.OrderMsgItemView
import com.renrevex.person_module.message.view.SystemMsgItemView
import com.renrevex.uikit_library.constants.MMHColorConstant

/**
 * 订单消息、系统消息
 */
class MessageListFragment :
    BaseListFragment<MessageBean.DataBean, IMessageView, MessagePresenter>(), IMessageView {
    /**
     * Null until initBundleData runs. Value 1 selects order rows and any other value selects
     * system rows. The presenter sends no request while it is null.
     */
    private var pageType: Int? = null


    override fun initBundleData() {
        // Falls back to 2 when the key is missing, and stays null when the fragment has no
        // arguments at all.
        pageType = arguments?.getInt("type", 2)
    }

    override fun initOtherView() {
        getRefreshLayout()?.setBackgroundColor(MMHColorConstant.getColorBg())
    }


    override fun onRequestData(isRefresh: Boolean) {
        presenter?.mainRequest(mCurrentPage, type = pageType)
    }

    override fun mainResponse(response: MessageBean) {
        // A response without data is ignored, so the rows already shown stay as they are.
        response.data?.let { data ->
            mPages = data.pages
            mPageSize = data.pageSize
            loadDatas(data.data)
        }
    }

    override fun setMessageRead(item: MessageBean.DataBean?) {
        // Changes only the local copy, so the unread dot hides without reloading the page.
        item?.readFlag = true
        createAdapter().notifyDataSetChanged()
    }

    override fun error(errorBean: ErrorBean) {
        showErrorTipView(errorBean)
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.mainRequest(mCurrentPage, type = pageType)
    }

    override fun createPresenter(): MessagePresenter {
        return MessagePresenter(this, this)
    }

    override fun onTipViewClick(tipConfig: Int) {
        // Only tip configs 1001 and 1002 trigger a reload. The list is cleared first so the fresh
        // page replaces the old rows.
        if (tipConfig == 1002 || tipConfig == 1001) {
            clearAllData(false)
            presenter?.mainRequest(mCurrentPage, type = pageType)
        }
    }

    override fun getItemLayoutView(): View {
        // Type 1 gives order rows. Any other value, including the default 2, gives system rows.
        return if (pageType == 1) OrderMsgItemView(activity) else SystemMsgItemView(activity)
    }

    override fun onBindItemView(
        holder: RecyclerViewHolder,
        item: MessageBean.DataBean?,
        position: Int
    ) {
        val itemView = holder.itemView
        if (itemView is OrderMsgItemView) {
            // Order rows are bound only for a non-null item, while system rows also accept null.
            item?.let { itemView.initData(item) }
        } else if (itemView is SystemMsgItemView) {
            itemView.initData(item)
        }
    }

    override fun onItemClick(view: View?, itemData: MessageBean.DataBean?, position: Int) {
        itemData?.let {
            // Type 2 also passes the link URL, and type 1 passes only the link type and id. Any
            // other type jumps nowhere, but the item is still marked read below.
            when (pageType) {
                2 -> ViewFindUtil.jump(
                    activity,
                    ViewFindBean(itemData.linkType, itemData.linkId, itemData.linkUrl)
                )
                1 -> ViewFindUtil.jump(
                    activity,
                    ViewFindBean(itemData.linkType, itemData.linkId)
                )
            }
            // Sent after the jump for every tapped item, including one already read.
            presenter?.setMessageRead(itemData.id.toString(), itemData)
        }
    }

    companion object {
        /**
         * Keeps the type in the arguments Bundle so that initBundleData can read it back.
         */
        fun newInstance(type: Int): MessageListFragment {
            val fragment = MessageListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getEmptyViewTipConfig() = 3011
}
