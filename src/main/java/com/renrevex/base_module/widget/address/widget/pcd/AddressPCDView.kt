/*
 * Runs a three-step province, city and district picker that shows all three levels in one
 * RecyclerView through one AddressPCDAdapter. Address data comes from AddressDataUtil's local
 * store; when that is empty it is fetched through AddressRequestUtil, then read again from the
 * store. The adapter calls getSelectAddress on each pick, which loads the next level's list and
 * moves the tab highlight forward. The header tabs go back to earlier levels using the lists and
 * positions kept in fields. A district pick ends the flow by passing an AddressStorageBean to the
 * registered Listener.
 */
package com.renrevex.base_module.widget.address.widget.pcd

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.renrevex.base_module.R
import com.renrevex.base_module.widget.address.bean.AddressAllBean
import com.renrevex.base_module.widget.address.bean.AddressCommonBean
import com.renrevex.base_module.widget.address.bean.AddressStorageBean
import com.renrevex.base_module.widget.address.config.AddressPCDType
import com.renrevex.base_module.widget.address.listener.IAddressCallback
import com.renrevex.base_module.widget.address.utils.AddressDataUtil
import com.renrevex.base_module.widget.address.utils.AddressRequestUtil
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener
import com.renrevex.uikit_library.widget.empty.TipViewManager
import kotlinx.android.synthetic.main.address_view_pcd.view.*

class AddressPCDView : LinearLayout, AddressPCDAdapter.Listener {


    // Shows load-failure states over addressPCDContainer; tapping its tip view retries the full
    // address request.
    private var tipViewManager: TipViewManager? = null

    private var listener: Listener? = null

    private var pcdAdapter: AddressPCDAdapter? = null

    // Used only to test whether address data exists, locally or after a request; the lists
    // themselves come from AddressDataUtil.
    private var addressAllBean: AddressAllBean? = null

    // The list last loaded for each level is kept so the tab clicks can show it again without
    // querying AddressDataUtil.
    private var selectAddressProvList: List<AddressCommonBean>? = null
    private var selectAddressCityList: List<AddressCommonBean>? = null
    private var selectAddressDistrictList: List<AddressCommonBean>? = null

    // These positions restore the highlight and scroll offset when the user returns to the
    // province or city tab. The city position falls back to -1 (none) whenever the province changes.
    private var selectAddressProvPosition = -1
    private var selectAddressCityPosition = -1

    // A null province or city means that level is not chosen yet; the city and district tabs
    // ignore clicks until it is set.
    private var selectAddressProv: AddressCommonBean? = null
    private var selectAddressCity: AddressCommonBean? = null


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The layout must be inflated before the init calls, because each of them reads views from
        // it.
        inflate(context, R.layout.address_view_pcd, this)

        initTipManager()

        initRecycler()

        // Runs after initTipManager and initRecycler because it uses pcdAdapter, and its request
        // path uses tipViewManager.
        initData()

        initEvent()
    }

    private fun initRecycler() {
        addressPCDRecycler.layoutManager = LinearLayoutManager(context)
        pcdAdapter = AddressPCDAdapter(context)
        pcdAdapter?.setListener(this)
        addressPCDRecycler.adapter = pcdAdapter
    }

    private fun initData() {
        //获取本地数据
        addressAllBean = AddressDataUtil.getAddress()
        if (addressAllBean == null) {
            //1。本地没有，请求接口
            requestAddressAll()
        } else {
            //2。本地有，填数据
            selectAddressProvList = AddressDataUtil.getAllProv()
            pcdAdapter?.updateData(
                AddressPCDType.TYPE_PROV,
                selectAddressProvList
            )
        }
    }

    /**
     * 视图状态
     */
    private fun initTipManager() {
        tipViewManager = TipViewManager(addressPCDContainer)
        tipViewManager?.setSizeImage(150)
        tipViewManager?.setTopModel(0)
        tipViewManager?.setGravity(Gravity.CENTER)
        tipViewManager?.setOnTipViewClickListener(object : OnTipViewClickListener {
            override fun onClickListener(type: Int) {
                requestAddressAll()
            }

        })
    }

    private fun requestAddressAll() {
        AddressRequestUtil.requestAddressAll(addressPCDContainer,
            object :
                IAddressCallback {
                override fun onAddressSuccess() {
                    tipViewManager?.hideTipView()
                    // A successful request is read back from the local store, not from the
                    // response; if the store is still empty, the tip view is shown instead of the
                    // list.
                    addressAllBean = AddressDataUtil.getAddress()
                    if (addressAllBean == null) {
                        tipViewManager?.showTipView(
                            1001
                        )
                    } else {
                        selectAddressProvList = AddressDataUtil.getAllProv()
                        pcdAdapter?.updateData(
                            AddressPCDType.TYPE_PROV,
                            selectAddressProvList
                        )
                    }
                }

                override fun onAddressError(errorBean: ErrorBean) {
                    // An error code of -1 is given a different tip type from every other error
                    // code.
                    if (errorBean.code == -1) {
                        tipViewManager?.showTipView(
                            1002
                        )
                    } else {
                        tipViewManager?.showTipView(
                            1001
                        )
                    }
                }
            })
    }

    private fun initEvent() {
        addressPCDProv.setOnClickListener {
            resetAddressPCDStyle()
            selectAddressProvStyle()
            pcdAdapter?.updateSelectItemPosition(selectAddressProvPosition)
            pcdAdapter?.updateData(
                AddressPCDType.TYPE_PROV,
                selectAddressProvList
            )
            // Clamping turns -1 (no province chosen) into a scroll to the top of the list.
            addressPCDRecycler.scrollToPosition(selectAddressProvPosition.coerceAtLeast(0))
        }
        addressPCDCity.setOnClickListener {
            // The city list only exists once a province has been picked, so the tab does nothing
            // before that.
            if (selectAddressProv == null) {
                return@setOnClickListener
            }
            resetAddressPCDStyle()
            selectAddressCityStyle()
            pcdAdapter?.updateSelectItemPosition(selectAddressCityPosition)
            pcdAdapter?.updateData(
                AddressPCDType.TYPE_CITY,
                selectAddressCityList
            )
            addressPCDRecycler.scrollToPosition(selectAddressCityPosition.coerceAtLeast(0))
        }
        addressPCDDistrict.setOnClickListener {
            if (selectAddressProv == null || selectAddressCity == null) {
                return@setOnClickListener
            }
            resetAddressPCDStyle()
            selectAddressDistrictStyle()
            // No district position is kept, because a district pick reports straight to the
            // listener, so no row is highlighted.
            pcdAdapter?.updateSelectItemPosition(-1)
            pcdAdapter?.updateData(
                AddressPCDType.TYPE_DISTRICT,
                selectAddressDistrictList
            )
        }
    }

    // Adapter callback for a tapped row; pcdType says which level was tapped. For example, tapping
    // the province at position 3 stores it, sets the province position to 3, clears the chosen
    // city, loads that province's cities, and shows them from the top with no row highlighted. A
    // null data falls back to code -1 in the lookup.
    override fun getSelectAddress(pcdType: Int, data: AddressCommonBean?, position: Int) {
        if (pcdType == AddressPCDType.TYPE_PROV) {
            resetAddressPCDStyle()
            selectAddressCityStyle()
            addressPCDProv.text = data?.name
            addressPCDCity.text = "请选择"
            //重置city
            selectAddressProv = data
            selectAddressProvPosition = position
            selectAddressCity = null
            selectAddressCityPosition = -1
            // A new province makes any previously chosen city and its district list out of date,
            // so the cities are always reloaded here.
            selectAddressCityList = AddressDataUtil.getAllCity(data?.code ?: -1)
            pcdAdapter?.updateSelectItemPosition(-1)
            pcdAdapter?.updateData(AddressPCDType.TYPE_CITY, selectAddressCityList)
            addressPCDRecycler.scrollToPosition(0)
        } else if (pcdType == AddressPCDType.TYPE_CITY) {
            resetAddressPCDStyle()
            selectAddressDistrictStyle()
            addressPCDCity.text = data?.name
            selectAddressCity = data
            selectAddressCityPosition = position
            selectAddressDistrictList =
                AddressDataUtil.getAllDistrict(selectAddressProv?.code ?: -1, data?.code ?: -1)
            pcdAdapter?.updateSelectItemPosition(-1)
            pcdAdapter?.updateData(
                AddressPCDType.TYPE_DISTRICT,
                selectAddressDistrictList
            )
            addressPCDRecycler.scrollToPosition(0)
        } else if (pcdType == AddressPCDType.TYPE_DISTRICT) {
            // A district pick stores nothing and leaves the view unchanged; with no listener set,
            // the choice is dropped. Each code is turned into a string, or null when missing.
            listener?.let {
                val addressStorageBean =
                    AddressStorageBean(
                        selectAddressProv?.name,
                        selectAddressProv?.code?.toString(),
                        selectAddressCity?.name,
                        selectAddressCity?.code?.toString(),
                        data?.name,
                        data?.code?.toString()
                    )
                it.getPCDAddress(addressStorageBean)
            }
        }

    }

    /**
     * 重置pcd样式
     */
    private fun resetAddressPCDStyle() {
        // Puts every tab in the unselected colour with its underline hidden; each caller then
        // highlights one tab, so only one tab is highlighted at a time.
        addressPCDProv.setTextColor(MMHColorConstant.getColorC6())
        addressPCDProvLine.visibility = View.INVISIBLE

        addressPCDCity.setTextColor(MMHColorConstant.getColorC6())
        addressPCDCityLine.visibility = View.INVISIBLE

        addressPCDDistrict.setTextColor(MMHColorConstant.getColorC6())
        addressPCDDistrictLine.visibility = View.INVISIBLE
    }

    private fun selectAddressProvStyle() {
        addressPCDProv.setTextColor(MMHColorConstant.getColorC28())
        addressPCDProvLine.visibility = View.VISIBLE
    }

    private fun selectAddressCityStyle() {
        addressPCDCity.setTextColor(MMHColorConstant.getColorC28())
        addressPCDCityLine.visibility = View.VISIBLE
    }

    private fun selectAddressDistrictStyle() {
        addressPCDDistrict.setTextColor(MMHColorConstant.getColorC28())
        addressPCDDistrictLine.visibility = View.VISIBLE
    }

    // Only one listener is held; a later call replaces the earlier one.
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun destroy() {
        // Releases the tip view manager; the owner should call this when the view is no longer
        // used.
        tipViewManager?.onDestory()
    }

    // Receives the finished province, city and district choice, names and codes together.
    interface Listener {
        fun getPCDAddress(data: AddressStorageBean)
    }
}
