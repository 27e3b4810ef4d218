/*
 * Shows a bottom-sheet dialog for picking an address, built on a two-page pager that holds a
 * location page and a province/city/district page. The dialog receives both pages' callbacks.
 * Every way of choosing an address first saves it through AddressStorageUtil, then dismisses the
 * dialog, and then hands the address to the optional Listener. The show type is read in onCreate
 * and show, so it has to be set before the dialog is first shown.
 */
package com.renrevex.base_module.widget.address.widget

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager

import com.renrevex.base_module.R
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.base.permission.PermissionUtil
import com.renrevex.base_module.widget.address.bean.AddressStorageBean
import com.renrevex.base_module.widget.address.config.AddressDialogShowType
import com.renrevex.base_module.widget.address.listener.IGpsAddressCallback
import com.renrevex.base_module.widget.address.utils.AddressRequestUtil
import com.renrevex.base_module.widget.address.utils.AddressStorageUtil
import com.renrevex.base_module.widget.address.widget.location.AddressLocationView
import com.renrevex.base_module.widget.address.widget.pcd.AddressPCDView
import com.renrevex.uikit_library.layout.MMHLinearLayout
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.widget.NotViewPager

class AddressDialog : Dialog, AddressLocationView.Listener, AddressPCDView.Listener {

    /**
     * Receives the chosen address once, after the dialog has already been dismissed.
     */
    interface Listener {
        fun getSelectAddress(data: AddressStorageBean)
    }

    val activity: MMHBaseActivity
    private val anim: Int
    val style: Int
    /**
     * Decides the page layout and whether the location page is started; it defaults to
     * TYPE_LOCATION.
     */
    private var showType: Int
    private var listener: Listener? = null

    /**
     * Stays null in PCD mode, so every use of it is null-safe.
     */
    private var locationView: AddressLocationView? = null
    private var pcdView: AddressPCDView? = null

    constructor(activity: MMHBaseActivity) : this(activity, R.style.dialog_re_dim)
    constructor(activity: MMHBaseActivity, style: Int) : this(activity, style, R.style.main_menu_anim)
    constructor(activity: MMHBaseActivity, style: Int, anim: Int) : super(activity, style) {
        this.activity = activity
        this.style = style
        this.anim = anim
        this.showType = AddressDialogShowType.TYPE_LOCATION
    }

    /**
     * This only works when called before the first show, because onCreate builds the pager from
     * this value once.
     */
    fun setShowType(showType: Int) {
        this.showType = showType
    }

    /**
     * Makes the window full width with a height of 75% of the screen, so a 2000 px screen gives
     * 1500 px, and sets y to the full display height. A tap outside the window closes it.
     */
    fun init() {
        window?.let {
            it.setWindowAnimations(anim)
            val lp = it.attributes
            lp.x = 0
            val wm = activity.windowManager
            val d = wm.defaultDisplay // 获取屏幕宽、高用
            lp.y = d.height
            lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度铺满
            lp.height = (MMHDisplayHelper.getScreenHeight() * 0.75).toInt() //获得每个dialog的高度
            onWindowAttributesChanged(lp)
        }
        setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.address_layout)
        // This runs after setContentView, so the window already has its content when its
        // attributes change.
        init()
        this@AddressDialog.findViewById<MMHLinearLayout>(R.id.root).setRadius(MMHDisplayHelper.dip2px(12), 3)

        initTitleBar()
        initPager()
    }

    private fun initTitleBar() {
        // Back always returns to page 0, which in PCD mode is the blank placeholder.
        this.findViewById<ImageView>(R.id.addressBack).setOnClickListener {
            this.findViewById<NotViewPager>(R.id.addressPager).setCurrentItem(0)
        }

        this.findViewById<ImageView>(R.id.addressClose).setOnClickListener {
            dismiss()
        }
    }

    private fun initPager() {
        val list: MutableList<View> = mutableListOf()
        // In PCD mode a blank view fills index 0, so the PCD page stays at index 1 in both modes.
        if (showType == AddressDialogShowType.TYPE_PCD) {
            // 占位页，使省市区页保持在第二页
            list.add(View(context))
        } else {
            locationView = AddressLocationView(context)
            locationView?.setListener(this)
            list.add(locationView!!)
        }

        pcdView = AddressPCDView(context)
        pcdView?.setListener(this)
        list.add(pcdView!!)

        this.findViewById<NotViewPager>(R.id.addressPager).setAdapter(AddressPager(list))

        this.findViewById<NotViewPager>(R.id.addressPager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // In PCD mode the back button is never toggled here; in other modes it shows only on
            // the PCD page.
            override fun onPageSelected(position: Int) {
                if (showType == AddressDialogShowType.TYPE_PCD) {
                } else {
                    if (position == 1) {
                        this@AddressDialog.findViewById<ImageView>(R.id.addressBack).setVisibility(View.VISIBLE)
                    } else {
                        this@AddressDialog.findViewById<ImageView>(R.id.addressBack).setVisibility(View.GONE)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // PCD mode opens straight on the PCD page, and all other modes start on the location page.
        if (showType == AddressDialogShowType.TYPE_PCD) {
            this.findViewById<NotViewPager>(R.id.addressPager).setCurrentItem(1)
        } else {
            this.findViewById<NotViewPager>(R.id.addressPager).setCurrentItem(0)
        }
    }

    /**
     * The location page is started only after the dialog is visible, and only for TYPE_LOCATION;
     * any other non-PCD type builds that page but never starts it.
     */
    override fun show() {
        super.show()
        if (showType == AddressDialogShowType.TYPE_LOCATION) {
            locationView?.show()
        }
    }

    /**
     * Asks for location permission first; if it is denied, nothing happens and the dialog stays
     * open.
     */
    override fun getGpsAddress() {
        PermissionUtil.requestLocationPermission(activity, object : PermissionUtil.PermissionCallback {
            override fun permissionGranted() {
                // The pager container is passed to the request, and the callback handles only
                // success, so a failure leaves the dialog open.
                AddressRequestUtil.requestGpsAddress(activity, this@AddressDialog.findViewById<FrameLayout>(R.id.addressPagerContainer), object : IGpsAddressCallback {
                    override fun onGpsAddressSuccess(data: AddressStorageBean) {
                        //记录地址
                        AddressStorageUtil.setGPSAddress(data)
                        dealListener(data)
                    }
                })
            }

            override fun permissionDenied() {}
        })
    }

    override fun getDeliveryAddress(data: AddressStorageBean) {
        //记录delivery地址
        AddressStorageUtil.setDeliveryAddress(data)
        dealListener(data)
    }

    /**
     * Switches from the location page to the PCD page when the user wants another address.
     */
    override fun getOtherAddress() {
        this.findViewById<NotViewPager>(R.id.addressPager).setCurrentItem(1)
    }

    override fun getPCDAddress(data: AddressStorageBean) {
        //记录地址
        AddressStorageUtil.setPCDAddress(data)
        dealListener(data)
    }


    /**
     * Dismissing first tears down both pages, and only then does the listener get the address.
     */
    private fun dealListener(data: AddressStorageBean) {
        dismiss()
        if (listener != null) {
            listener!!.getSelectAddress(data)
        }
    }


    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Releases both pages before the dialog itself goes away, on every dismissal, including a
     * close button tap or an outside tap.
     */
    override fun dismiss() {
        locationView?.destroy()
        pcdView?.destroy()
        super.dismiss()
    }
}
