/*
 * Hosts a form for entering or changing a postal address: receiver, phone, region and street
 * detail, plus a toggle for the default address. initView builds the title bar and the three
 * section rows and wires the listeners, while initData reads the intent and, when the tag is
 * "editAddress", fills the form from a passed address. Region codes are kept in fields, set either
 * from that address or from the region dialog, and sent with the other inputs to the presenter's
 * mainRequest once every field is non-empty. The presenter answers through error, which shows a
 * toast, or through the two success callbacks, which set an empty result and close the page.
 */
package com.renrevex.person_module.address.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.renrevex.base_library.utils.ResUtil
import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBasePresenterActivity
import com.renrevex.base_module.bean.address.AddressBean
import com.renrevex.base_module.widget.address.bean.AddressStorageBean
import com.renrevex.base_module.widget.address.config.AddressDialogShowType
import com.renrevex.base_module.widget.address.widget.AddressDialog
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.R
import com.renrevex.person_module.address.AddressDetailsPresenter
import com.renrevex.person_module.address.IAddressDetailsView
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.MMHTopBarLayout
import com.renrevex.uikit_library.widget.section.MMHGroupListView
import com.renrevex.uikit_library.widget.section.MMHSectionItemView

/**
 * Serves as its own view contract, so the presenter built in createPresenter reports back to this
 * activity.
 */
class AddressDetailsActivity : MMHBasePresenterActivity<IAddressDetailsView, AddressDetailsPresenter>(),IAddressDetailsView {

    /**
     * Built on the first tap of the region row and reused after that, so later taps reopen the
     * same dialog.
     */
    internal var mSelectAddressDialog: AddressDialog? = null
    /**
     * The three region codes are held as strings and passed unchanged to mainRequest. A region
     * picked in the dialog overwrites the codes loaded for an edit.
     */
    internal var provinceCode: String? = null
    internal var areaCode: String? = null
    internal var cityCode: String? = null
    /**
     * Holds the opposite of what the icon shows, because setDefaultAddressState flips it after
     * drawing. Requests therefore send !defaultFlag.
     */
    private var defaultFlag = true
    /**
     * Only the value "editAddress" triggers the prefill in initData. Any other value, or none,
     * leaves the form empty.
     */
    private var pageTag:String? = null
    private var receiverItemView: MMHSectionItemView? = null
    private var phoneItemView: MMHSectionItemView? = null
    internal var presentAddressItemView: MMHSectionItemView? = null
    private var addressData:AddressBean.DataBean? = null
    /**
     * Taken from the "addressId" extra and passed to mainRequest. It stays 0 when the extra is
     * absent.
     */
    private var id:Long = 0

    override fun createPresenter() = AddressDetailsPresenter(this)

    override fun initData(savedInstanceState: Bundle?) {
        intent?.apply {
            id = getLongExtra("addressId",0)
            pageTag = getStringExtra("updateAddress")
        }
        if (pageTag  == "editAddress"){
            // The cast is non-nullable, so an edit page needs the "addressModel" extra to be
            // present.
            addressData = intent?.getSerializableExtra("addressModel") as AddressBean.DataBean
            defaultFlag = addressData?.defaultFlag ?: false
            provinceCode = addressData?.let { "${it.provinceCode}" }
            cityCode = addressData?.let { "${it.cityCode}" }
            areaCode = addressData?.let { "${it.areaCode}" }
            // The row views come from initGroupListView. The ?. calls skip filling a row that has
            // not been built.
            receiverItemView?.setDetailText(addressData?.realName)
            phoneItemView?.setDetailText(addressData?.phoneNumber)
            // Joins province, city and area names with no separator, in that order.
            presentAddressItemView?.setDetailText(addressData?.provinceName + addressData?.cityName + addressData?.areaName)
            findViewById<EditText>(R.id.detailsAddress).setText(addressData?.address)
            // Draws the loaded state and then inverts the flag. For example, a non-default address
            // gives defaultFlag=false, the normal icon, the flag becoming true, and a request that
            // sends false.
            setDefaultAddressState()
        }
    }


    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.activity_address_details)
        initTitleBar()
        initGroupListView()
        addListener()
    }

    private fun addListener() {
        findViewById<ImageView>(R.id.detailsSetDefault).setOnClickListener {
            setDefaultAddressState()
        }

        findViewById<Button>(R.id.addressAddBtn).setOnClickListener {
            val name = receiverItemView?.detailText?.toString()
            val phone = phoneItemView?.detailText?.toString()
            val address = presentAddressItemView?.detailText?.toString()
            val detailAddress = findViewById<EditText>(R.id.detailsAddress)?.text?.toString()
            // Checks the fields in order (name, phone, region, detail), and only the first empty
            // one shows a prompt. The request goes out only when all four hold text.
            when {
                name.isNullOrEmpty() -> ToastUtil.toast("请输入收件人姓名")
                phone.isNullOrEmpty() -> ToastUtil.toast("请输入联系电话")
                address.isNullOrEmpty() -> ToastUtil.toast("请选择所在地区")
                detailAddress.isNullOrEmpty() -> ToastUtil.toast("请输入详细地址")
                else -> presenter.mainRequest(pageTag,id,detailAddress,areaCode,cityCode,!defaultFlag,phone,provinceCode,name)
            }
        }

    }

    // Shows the icon for the current flag, then flips it; requests send the inverted flag.
    private fun setDefaultAddressState() {
        // Example: a true flag draws the pressed icon and becomes false, so the next request sends
        // true. The pressed icon therefore always matches a true value in the request.
        if (!defaultFlag){
            findViewById<ImageView>(R.id.detailsSetDefault).setImageResource(R.drawable.base_select_normal)
        }else{
            findViewById<ImageView>(R.id.detailsSetDefault).setImageResource(R.drawable.base_select_press)
        }
        defaultFlag = !defaultFlag
    }


    private fun initGroupListView() {

        // Each row is created from the same group list view and is then added to one section
        // below. Receiver and phone can be edited, but region cannot.
        receiverItemView = findViewById<MMHGroupListView>(R.id.groupListView)
            .createItemView("收件人：")
            .setTitleBlod(false)
            .setTitleTextColor(MMHColorConstant.getColorC4())
            .setTitlePadding(MMHDisplayHelper.dip2px(22),5)
            .setEditAble(true)
            .setDetailTextColor(MMHColorConstant.getColorC6())
            .setDetailHintTextColor(resources.getColor(R.color.C3))
            .setDetailHintText("请输入收件人姓名")

        phoneItemView = findViewById<MMHGroupListView>(R.id.groupListView)
            .createItemView("联系电话：")
            .setTitleBlod(false)
            .setTitleTextColor(MMHColorConstant.getColorC4())
            .setTitlePadding(MMHDisplayHelper.dip2px(8),5)
            .setEditAble(true)
            .setEditType(2)
            .setDetailTextColor(MMHColorConstant.getColorC6())
            .setDetailHintTextColor(resources.getColor(R.color.C3))
            .setDetailHintText("请输入联系电话")

        // Limits the phone text to 11 characters. phoneItemView was assigned just above, so the !!
        // holds.
        ResUtil.setMaxLength(phoneItemView!!.getDetailTextView(), 11)

        presentAddressItemView = findViewById<MMHGroupListView>(R.id.groupListView)
            .createItemView("所在地区：")
            .setTitleBlod(false)
            .setTitleTextColor(MMHColorConstant.getColorC4())
            .setTitlePadding(MMHDisplayHelper.dip2px(8),5)
            .setEditAble(false)
            .setDetailTextColor(MMHColorConstant.getColorC6())
            .setDetailHintTextColor(resources.getColor(R.color.C3))
            .setDetailHintText("请选择")
            .setAccessoryType(1)

        // Adds all three rows to one section without a header. Only the region row gets a click
        // handler.
        MMHGroupListView.newSection(this)
            .setShowDefaultHeader(false)
            .addItemView(receiverItemView)
            .addItemView(phoneItemView)
            .addItemView(presentAddressItemView, object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (mSelectAddressDialog == null) {
                        mSelectAddressDialog = AddressDialog(activity)
                        mSelectAddressDialog?.setShowType(AddressDialogShowType.TYPE_PCD)
                        mSelectAddressDialog?.setListener(object : AddressDialog.Listener {
                            // Fills the region row with the picked province, city and district
                            // text and stores their codes. districtCode goes into areaCode and
                            // provCode into provinceCode.
                            override fun getSelectAddress(data: AddressStorageBean) {
                                presentAddressItemView?.setDetailText(data.getPCD())
                                cityCode =  data.cityCode
                                areaCode = data.districtCode
                                provinceCode = data.provCode
                            }
                        })
                    }
                    mSelectAddressDialog?.show()
                }

            })
            .addTo(findViewById<MMHGroupListView>(R.id.groupListView))

    }

    private fun initTitleBar() {
        findViewById<MMHTopBarLayout>(R.id.addressDetailsBar).setTitle("地址管理")
        findViewById<MMHTopBarLayout>(R.id.addressDetailsBar).addLeftBackImageButton()
                .setOnClickListener {
                    // Closes the page through the back button without setting a result.
                    finish()
                    }
    }

    /**
     * Leaves the form open with its inputs, so the user can correct them and submit again.
     */
    override fun error(errorBean: ErrorBean) {
        ToastUtil.toast(errorBean.msg)
    }

    override fun addUserAddressSuccess() {
        // Add and edit success are handled the same way: an empty Intent goes to setRouterResult,
        // and then the page closes.
        setRouterResult(Intent())
        finish()
    }

    override fun editUserAddressSuccess() {
        setRouterResult(Intent())
        finish()
    }

}
