/*
 * Shows a page with a bundled image and a save control. Tapping the control passes work to
 * AsyncUtil.asyncAsResult: doAsyncAction decodes the chat_common drawable into a bitmap and hands
 * it to SaveImagesUtil, and asyncResult then shows the "保存成功" toast. initView must set the content
 * view before initTitleBar and the click wiring run, because both look up views in that layout.
 * initData does nothing.
 */
package com.renrevex.person_module.wechatcommom

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.renrevex.base_library.utils.AsyncUtil
import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.utils.SaveImagesUtil
import com.renrevex.person_module.R
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.MMHTopBarLayout

class WeChatCommonActivity : MMHBaseActivity() {
    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        // Has to come before initTitleBar and findViewById, which only find views once this layout
        // is set.
        setContentView(R.layout.activity_wechat_common)
        initTitleBar()
        findViewById<TextView>(R.id.save_we_chat_img).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                AsyncUtil.asyncAsResult(object : AsyncUtil.AsyncObjecyerResult{
                    override fun doAsyncAction(): Any {
                        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.chat_common)
                        SaveImagesUtil.saveImage(this@WeChatCommonActivity, bitmap)
                        // The return value is a placeholder, because asyncResult ignores its
                        // argument.
                        return ""
                    }

                    override fun asyncResult(result: Any?) {
                        ToastUtil.toast("保存成功")
                    }
                })
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    private fun initTitleBar() {
        findViewById<MMHTopBarLayout>(R.id.we_chat_common_bar).setTitle("公众号")
        // The back button only closes this activity.
        findViewById<MMHTopBarLayout>(R.id.we_chat_common_bar).addLeftBackImageButton().setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }

        })
    }
}
