/*
 * A title bar that shows the chosen delivery address and switches the cart between normal and edit
 * mode. Tapping the title opens an address dialog, and the picked address comes back through
 * getSelectAddress. Address changes end in Listener.refreshCart with a district code, and edit
 * toggles end in Listener.click. Call initTitle first: until then the listener is null and both
 * callbacks are dropped. currentStatus is shared by the right button and setDataStatus, so both
 * see the same mode.
 */
package com.renrevex.cart_module.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.widget.address.bean.AddressStorageBean
import com.renrevex.base_module.widget.address.utils.AddressStorageUtil
import com.renrevex.base_module.widget.address.widget.AddressDialog
import com.renrevex.cart_module.R
import com.renrevex.cart_module.widget.bottom.CartBottomStatus
import com.renrevex.uikit_library.dialog.MMHDialog
import com.renrevex.uikit_library.dialog.MMHDialogAction
import kotlinx.android.synthetic.main.cart_title_bar.view.*

class CartTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), AddressDialog.Listener {
    // Created on the first title tap and reused after that; destroy clears it.
    private var addressDialog: AddressDialog? = null
    // City of the address now shown. A newly picked address is compared with it to decide whether
    // to ask for confirmation.
    private var currentCity:String?=null
    private var listener: Listener? = null
    private var currentStatus = CartBottomStatus.TYPE_NORMAL

    init {
        inflate(context, R.layout.cart_title_bar, this)
        //选择收货地址
        cartTitleContainer.setOnClickListener {
            // The dialog opens only when the host is an MMHBaseActivity; in any other context the
            // tap does nothing.
            if (context is MMHBaseActivity) {
                if (addressDialog == null) {
                    addressDialog = AddressDialog(context)
                    addressDialog?.setListener(this)
                }
                addressDialog?.show()
            }
        }
        //编辑
        cartRight.setOnClickListener {
            // Each tap flips the mode, relabels the button with the action it offers next, and
            // reports the new mode.
            if (currentStatus == CartBottomStatus.TYPE_NORMAL) {
                currentStatus = CartBottomStatus.TYPE_EDIT
                cartRight.text = "完成"
            } else {
                currentStatus = CartBottomStatus.TYPE_NORMAL
                cartRight.text = "编辑"
            }
            listener?.click(currentStatus)
        }
    }

    /**
     * 初始化控件
     */
    fun initTitle(listener: Listener?) {
        this.listener = listener
        // Loads the cart right away for the stored address, so the first refresh happens here.
        listener?.refreshCart(updateTitle())
    }

    /**
     * 更新标题栏数据
     */
    fun updateTitle(address: AddressStorageBean?=null):String? {
        // With no argument it uses the stored selected address. It keeps the city for later
        // comparison and returns the district code for the cart request.
        var a=address
        if(a==null){
            a= AddressStorageUtil.getSelectAddress()
        }
        currentCity = a.city
        cartTitle?.text = a.getCD()
        return a.districtCode
    }

    /**
     * 是否显示右侧编辑按钮
     */
    fun showRight(showRight: Boolean) {
        // Returns early when the synthetic view lookup gives null. After that, visibility is
        // written only when it actually changes.
        if(cartRight==null)return
        if (showRight) {
            if (cartRight.visibility != View.VISIBLE) {
                cartRight.visibility = View.VISIBLE
            }
        } else {
            if (cartRight.visibility != View.GONE) {
                cartRight.visibility = View.GONE
            }
        }
    }

    /**
     * 设置购物车编辑转态
     */
    fun setDataStatus(status: Int) {
        // The mode is saved before the view check, so the next button tap still toggles from the
        // right mode.
        currentStatus = status
        if(cartRight==null)return
        if (status == CartBottomStatus.TYPE_EDIT) {
            cartRight.text = "完成"
        } else {
            cartRight.text = "编辑"
        }
    }

    /**
     * 地址发生变化
     */
    override fun getSelectAddress(data: AddressStorageBean) {
        // Only an Activity can host the confirm dialog; with any other context the picked address
        // is ignored.
        if (context is Activity) {
            // A new address in the same city is applied directly. Only a different city asks for
            // confirmation, and cancelling keeps the current title and cart.
            if (data.city != currentCity) {
                val dialog: MMHDialog = MMHDialog.MessageDialogBuilder(context)
                        .setTitle("是否切换地址")
                        .setTitleBlod(true)
                        .setMessage("您当前切换至${data.city}收货地址")
                        .setMessageGravity(Gravity.CENTER)
                        .setMessageMaxLines(2)
                        .setMessageTextSize(16)
                        .addAction("取消", 2, object : MMHDialogAction.ActionListener {
                            override fun onClick(dialog: MMHDialog, index: Int) {
                                dialog.dismiss()
                            }
                        })
                        .addAction("确认切换", 0, object : MMHDialogAction.ActionListener {
                            override fun onClick(dialog: MMHDialog, index: Int) {
                                dialog.dismiss()
                                // Only on confirm do the remembered city, the title and the cart
                                // change.
                                currentCity = data.city
                                cartTitle?.text = data.getCD()
                                listener?.refreshCart(data.districtCode)
                            }
                        })
                        .create()
                dialog.show()
            } else {
                cartTitle?.text = data.getCD()
                listener?.refreshCart(data.districtCode)
            }
        }
    }

    /**
     * 销毁
     */
    fun destroy() {
        // Once the dialog is dropped, the next title tap builds a new one.
        addressDialog?.dismiss()
        addressDialog=null
    }

    // Receives edit-mode changes and requests to reload the cart for a district code.
    interface Listener {
        /**
         * 顶部布局点击实现
         *
         * @param currentStatus 当前状态
         */
        fun click(currentStatus: Int)

        /**
         * 数据刷新
         *
         * @param districtCode 地址district
         */
        fun refreshCart(districtCode: String?)
    }
}
