/*
 * Lists the user's delivery addresses page by page in a pull-to-refresh list, beside entries for a
 * GPS address and another address. Building the view inflates the layout and requests the first
 * page at once. onSuccess and onError receive every page and end the refresh state or show the
 * error tip. They share pageNum and deliveryAddressList: page 1 replaces the list, later pages
 * append to it. Row taps and the GPS and other entries go to the Listener set with setListener.
 */
package com.renrevex.base_module.widget.address.widget.location

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrevex.base_module.R
import com.renrevex.base_module.bean.address.AddressBean
import com.renrevex.base_module.widget.address.bean.AddressStorageBean
import com.renrevex.base_module.widget.address.utils.AddressRequestUtil
import com.renrevex.base_module.widget.address.utils.AddressStorageUtil
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.smartrefresh.layout.SmartRefreshLayout
import com.renrevex.smartrefresh.layout.api.RefreshLayout
import com.renrevex.smartrefresh.layout.listener.OnLoadMoreListener
import com.renrevex.smartrefresh.layout.listener.OnRefreshListener
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener
import com.renrevex.uikit_library.widget.empty.TipViewManager

/**
 * <p>
 *  address location view
 * </p>
 */
class AddressLocationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), AddressLocationAdapter.Listener, IResponseCallback<AddressBean> {

    //region var
    private var adapter: AddressLocationAdapter? = null
    private var listener: Listener? = null
    private var tipViewManager: TipViewManager? = null
    /**
     * Page of the request in flight or last loaded. It starts at 1, is reset to 1 on refresh or
     * retry, is raised before each load more and is lowered again when a later page fails.
     */
    private var pageNum = 1
    /**
     * Holds every loaded page in order; this same list is handed to the adapter on each update.
     */
    private var deliveryAddressList = ArrayList<AddressBean.DataBean>()
    //endregion

    //region method
    init {
        View.inflate(context, R.layout.address_view_location, this)
        initTipManager()
        initEvent()
        initRefreshLayout()
        initRecyclerView()
    }

    //region public method
    fun show() {
        // Re-applies the stored selection before redrawing, so an address chosen since the last
        // load shows as selected.
        changeDefaultFlag()
        adapter?.updateItems(deliveryAddressList)
    }
    //endregion

    private fun changeDefaultFlag() {
        // With no entries, or a stored deliveryCode of 0, the flags stay as they were, whether
        // sent by the server or last set by a tap.
        if (deliveryAddressList.isEmpty()) {
            return
        }
        val deliveryCode = AddressStorageUtil.getSelectAddress().deliveryCode
        if (deliveryCode == 0L) {
            return
        }
        // Only entries whose id equals deliveryCode get defaultFlag true; if none matches, no
        // entry is shown as selected.
        deliveryAddressList.forEach {
            it.defaultFlag = it.id == deliveryCode
        }
    }

    private fun initTipManager() {
        tipViewManager = TipViewManager(findViewById<ViewGroup>(R.id.addressLocationErrorContainer))
        tipViewManager?.apply {
            this.setSizeImage(150)
            this.setTopModel(0)
            this.setGravity(Gravity.CENTER)
            this.setOnTipViewClickListener(object : OnTipViewClickListener {
                override fun onClickListener(index: Int) {
                    // A retry from the error tip always starts again at page 1 and, like the first
                    // load, passes the error container to the request.
                    pageNum = 1
                    AddressRequestUtil.requestDeliveryAddress(findViewById<ViewGroup>(R.id.addressLocationErrorContainer), pageNum, this@AddressLocationView)
                }
            })
        }
    }

    private fun initEvent() {
        findViewById<TextView>(R.id.addressLocationGps).setOnClickListener {
            listener?.getGpsAddress()
        }
        findViewById<FrameLayout>(R.id.addressLocationOther).setOnClickListener {
            listener?.getOtherAddress()
        }
    }

    private fun initRefreshLayout() {
        // Requested during init, so loading begins as soon as the view is built; refresh and load
        // more call the overload without the error container.
        AddressRequestUtil.requestDeliveryAddress(findViewById<ViewGroup>(R.id.addressLocationErrorContainer), pageNum, this)

        findViewById<SmartRefreshLayout>(R.id.addressLocationRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                AddressRequestUtil.requestDeliveryAddress(pageNum, this@AddressLocationView)
            }
        })
        findViewById<SmartRefreshLayout>(R.id.addressLocationRefreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before the request so the callbacks see the page being loaded; onError
                // steps it back.
                pageNum ++
                AddressRequestUtil.requestDeliveryAddress(pageNum, this@AddressLocationView)
            }
        })
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.addressLocationRecycler).layoutManager = LinearLayoutManager(context)
        adapter = AddressLocationAdapter(context)
        adapter?.setListener(this)
        findViewById<RecyclerView>(R.id.addressLocationRecycler).adapter = adapter
    }
    //endregion

    //region listener
    override fun onSuccess(reqTag: ReqTag, response: AddressBean) {
        findViewById<SmartRefreshLayout>(R.id.addressLocationRefreshLayout)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.addressLocationRefreshLayout)?.finishLoadMore()
        tipViewManager?.hideTipView()
        // A page with fewer than 20 entries, including an empty or missing one, is taken as the
        // last: 19 entries turn load more off, 20 keep it on.
        if ((response.data?.data?.size ?: 0) < 20) {
            findViewById<SmartRefreshLayout>(R.id.addressLocationRefreshLayout)?.finishLoadMoreWithNoMoreData()
        }
        // A first page replaces what was loaded, so a pull to refresh drops all earlier pages.
        if (pageNum == 1) {
            deliveryAddressList.clear()
        }
        if (response.data?.data?.isNullOrEmpty() == false) {
            deliveryAddressList.addAll(response.data?.data!!)
        }
        changeDefaultFlag()
        adapter?.updateItems(deliveryAddressList)
    }

    override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
        // A failed later page is requested again on the next load more.
        if (pageNum > 1) {
            pageNum --
        }
        // Both loading states are ended whichever request failed, and the list keeps what it had
        // loaded.
        findViewById<SmartRefreshLayout>(R.id.addressLocationRefreshLayout)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.addressLocationRefreshLayout)?.finishLoadMore()

        // -1 means no network; any other code shows the generic error tip
        if (errorBean.code == -1) {
            tipViewManager?.showTipView(1002)
        } else {
            tipViewManager?.showTipView(1001)
        }
    }

    /**
     * Passes the tapped row's data from the adapter on to this view's listener.
     */
    override fun getSelectDelivery(data: AddressStorageBean) {
        listener?.getDeliveryAddress(data)
    }
    //endregion

    //region util
    fun setListener(listener: Listener) {
        this.listener = listener
    }
    //endregion

    fun destroy() {
        // Releases the tip manager; nothing in this view calls it, so the owner must when the view
        // is no longer used.
        tipViewManager?.onDestory()
    }

    interface Listener {
        fun getDeliveryAddress(data: AddressStorageBean)
        fun getGpsAddress()
        fun getOtherAddress()
    }
}
