/*
 * Links a POS in two steps. The user types an authorization code, and the confirm button checks it
 * before asking the presenter to look up a merchant. mainResponse stores that merchant in data,
 * then builds the dialog once and fills it with the merchant details. The dialog's confirm action
 * sends data's merchantId to the presenter. relatePosResponse then posts an event, returns the
 * merchant as the result and closes the screen. The fields data, dialog and contentView are shared
 * between these callbacks, so a lookup must finish before linking can run.
 */
package com.renrevex.person_module.setting.pos

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBasePresenterActivity
import com.renrevex.base_module.event.RelatePosEvent
import com.renrevex.base_module.utils.EventBusManager
import com.renrevex.base_module.utils.merchant.bean.MerchantDataBaseBean
import com.renrevex.net_library.renrevex.base.NetBaseBean
import com.renrevex.person_module.R
import com.renrevex.uikit_library.dialog.MMHDialog
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHKeyboardHelper
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.MMHTopBarLayout

import java.io.Serializable

class RelatePosActivity: MMHBasePresenterActivity<IRelatePosView,RelatePosPresenter>(),IRelatePosView{

    /**
     * Built lazily on the first mainResponse and reused afterwards, so every later lookup shows
     * the same dialog instance.
     */
    private var dialog:MMHDialog? = null

    /**
     * Set only inside onCreateContent; while it is still null, mainResponse fills no fields.
     */
    private var contentView:ViewGroup? = null

    /**
     * Merchant from the latest lookup. The dialog's confirm action reads its merchantId, and
     * relatePosResponse returns it as the result extra.
     */
    private var data: MerchantDataBaseBean? = null

    override fun initView() {
        MMHStatusBarHelper.initLight(this)//初始化状态栏
        setContentView(R.layout.person_pos_relate)
        initTitleBar()
        initScroll()
    }


    private fun initTitleBar() {
        findViewById<MMHTopBarLayout>(R.id.relatePosTitleBar).setTitle("关联POS")
        findViewById<MMHTopBarLayout>(R.id.relatePosTitleBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
    }

    private fun initScroll() {
        // Any touch on the scroll view hides the keyboard. Returning false leaves the event
        // unconsumed, so scrolling still works.
        findViewById<ScrollView>(R.id.relatePosScroll).setOnTouchListener { v, event ->
            MMHKeyboardHelper.hideKeyboard(activity)
            return@setOnTouchListener false
        }
        findViewById<EditText>(R.id.relatePosEdit).setOnClickListener {
            smoothScroll()
        }
        // hasFocus is ignored, so both gaining and losing focus trigger a scroll.
        findViewById<EditText>(R.id.relatePosEdit).setOnFocusChangeListener { v, hasFocus ->
            smoothScroll()
        }
    }

    private fun smoothScroll() {
        // Passes the scroll view and an 80dp offset, converted to pixels, to the keyboard helper.
        MMHKeyboardHelper.smoothScroll(findViewById<ScrollView>(R.id.relatePosScroll), MMHDisplayHelper.dip2px(80))
    }

    override fun initData(savedInstanceState: Bundle?) {
        initConfirm()

    }

    private fun initConfirm() {
        findViewById<EditText>(R.id.relatePosEdit).addTextChangedListener(object :TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The elvis operator binds tighter than the comparison, so this reads as
                // (s?.length ?: 0) > 0, and a null Editable counts as empty. Only the background
                // changes; the button stays clickable either way.
                if (s?.length ?: 0 > 0) {
                    findViewById<Button>(R.id.relatePosConfirm)?.setBackgroundResource(R.drawable.pos_relate_btn_select)//关联pos按钮颜色改变
                } else {
                    findViewById<Button>(R.id.relatePosConfirm)?.setBackgroundResource(R.drawable.pos_relate_btn_unselect)
                }

            }

        })

        findViewById<Button>(R.id.relatePosConfirm).setOnClickListener {
            val editText = findViewById<EditText>(R.id.relatePosEdit)
            // The text is trimmed before validation, so surrounding spaces neither count toward
            // the six characters nor reach the request.
            startRequest(editText.text.toString().trim())
        }
    }

    private fun startRequest(authCode: String) {
        if(authCode.isEmpty()){
            ToastUtil.toast("请输入授权码")
            return
        }

        // Only the length is checked here. For example, a trimmed "ab12cd" passes, while "ab12c"
        // stops with this toast.
        if (authCode.length!=6) {
            ToastUtil.toast("请输入6位数字和英文组合字符")
            return
        }

        presenter.mainRequest(authCode)
    }

    /**
     * Called by the presenter after a successful lookup. data may be null, in which case the name
     * line reads "()" and the other three fields are set to null.
     */
    override fun mainResponse(data: MerchantDataBaseBean?) {
        MMHKeyboardHelper.hideKeyboard(activity)
        this.data = data
        createDialog()
        contentView?.let {
            // For example, merchantName "Shop" with merchantId 12 shows as "Shop(12)"; a null name
            // with id 12 shows as "(12)".
            it.findViewById<TextView>(R.id.posRelateName).text = "${data?.merchantName ?: ""}(${data?.merchantId ?: ""})"
            it.findViewById<TextView>(R.id.posRelateUser).text = data?.leaderName
            it.findViewById<TextView>(R.id.posRelatePhone).text = data?.leaderPhone
            it.findViewById<TextView>(R.id.posRelateAddress).text = data?.merchantAddr
        }
        dialog?.show()
    }

    /**
     * Runs after the link request succeeds. It posts RelatePosEvent(1) for other listeners,
     * returns the looked-up merchant under EXTRA_MERCHANT with RESULT_OK, and then closes the
     * screen.
     */
    override fun relatePosResponse(response: NetBaseBean) {
        ToastUtil.toast("关联成功",Toast.LENGTH_LONG)
        dialog?.dismiss()
        EventBusManager.post(RelatePosEvent(1))
        val intent = Intent()
        intent.putExtra("EXTRA_MERCHANT", data as Serializable?)
        setRouterResult(intent, Activity.RESULT_OK)
        finish()
    }

    /**
     * The activity is also passed to the presenter as the host for the loading indicator.
     */
    override fun createPresenter(): RelatePosPresenter {
        return RelatePosPresenter(this)
    }

    //创建dialog
    private fun createDialog() {
        // This guard makes the builder run once per activity, so later lookups reuse the dialog
        // and only refresh the fields in contentView.
        if (dialog == null) {
            dialog = object : MMHDialog.CustomDialogBuilder(activity) {
                override fun onCreateContent(dialog: MMHDialog, parent: ViewGroup, context: Context) {
                    contentView = LayoutInflater.from(context).inflate(mLayoutId, parent, false) as ViewGroup
                    parent.addView(contentView)
                }
            }
                .setLayout(R.layout.person_pos_relate_dialog)
                .addAction("取消", 2) { dialog, index ->
                    dialog.dismiss()
                }.addAction("确定", 0) { dialog, index ->
                   if(data!=null&&data!!.merchantId!=0){
                       // Runs only when a merchant is loaded and its id is non-zero. The dialog is
                       // not dismissed here; it closes only in relatePosResponse after success, or
                       // through the cancel action.
                       presenter?.relatePos(data!!.merchantId)
                   }else{
                       ToastUtil.toast("商家ID为空")
                   }
                }
                .create()
        }
    }
}
