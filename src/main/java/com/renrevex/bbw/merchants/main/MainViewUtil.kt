/*
 * Shows a privacy agreement dialog once per member. A boolean in DEVICE storage, keyed by the
 * member id, decides whether it appears. Back presses and outside taps do not close it, so the
 * user must pick one of its two actions. Agreeing stores the flag and dismisses the dialog.
 * Declining shows a loading indicator and logs out; in the logout callback it dismisses the dialog
 * and sends the user to login after all activities finish.
 */
package com.renrevex.bbw.merchants.main

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.renrevex.base_library.utils.storage.StorageManagerUtil
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.base_module.utils.LoginUtil
import com.renrevex.base_module.utils.UserManager
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.bbw.merchants.R
import com.renrevex.uikit_library.dialog.MMHDialog
import com.renrevex.uikit_library.dialog.MMHDialogAction
import com.renrevex.uikit_library.widget.textview.MMHLinkTextView

class MainViewUtil {
    companion object {
        /**
         * 隐私 协议 dialog
         */
        fun showPrivacyDialog(activity: Activity) {

            // The member id is concatenated into the key, so a null id yields a key ending in
            // "null". Since agreeing skips saving when the id is null, the dialog then appears
            // again on every call.
            if (!StorageManagerUtil.get("DEVICE",
                            "MMH_IS_OLD_USER" + UserManager.getMemberId(), false)) {

                val dialog = object : MMHDialog.CustomDialogBuilder(activity) {
                    override fun onCreateContent(dialog: MMHDialog, root: ViewGroup,
                                                 mContext: Context) {
                        // Inflates the layout given to setLayout below into the builder's root.
                        // That layout must contain an MMHLinkTextView with id content.
                        val view =
                                LayoutInflater.from(mContext).inflate(mLayoutId, root, false)
                        root.addView(view)
                        val link: MMHLinkTextView = view.findViewById(R.id.content)
                        // Only bracket links react, opening the privacy agreement; mail, phone and
                        // web links do nothing.
                        link.setOnLinkClickListener(object : MMHLinkTextView.OnLinkClickListener {
                            override fun onBracketsLinkClick(url: String) {
                                AppJumpUtil.jumpPricyAgreement(mContext)
                            }

                            override fun onMailLinkClick(mailAddress: String) {
                            }

                            override fun onTelLinkClick(phoneNumber: String) {
                            }

                            override fun onWebUrlLinkClick(url: String) {
                            }
                        })
                    }
                }.setLayout(R.layout.main_dialog_privacy)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addAction("不同意", 2,
                                object : MMHDialogAction.ActionListener {
                                    override fun onClick(dialog: MMHDialog?, index: Int) {
                                        // The loading indicator stays until the logout callback
                                        // runs. That callback also dismisses the dialog.
                                        LoadingUtil.showLoading(activity)
                                        LoginUtil.logout(object : LoginUtil.ILogoutCallback {
                                            override fun logout() {
                                                LoadingUtil.hideLoading(activity)
                                                dialog!!.dismiss()
                                                AppJumpUtil.jumpLoginAfterFinishAllActivity(activity)
                                            }
                                        })
                                    }
                                })
                        .addAction("我同意", 0,
                                object : MMHDialogAction.ActionListener {
                                    override fun onClick(dialog: MMHDialog?, index: Int) {
                                        if (UserManager.getMemberId() != null) {
                                            StorageManagerUtil.putToDisk("DEVICE",
                                                    "MMH_IS_OLD_USER" + UserManager.getMemberId(), true)
                                        }
                                        dialog!!.dismiss()
                                    }
                                }).create()
                // Shown immediately on the caller's thread, which is the main-thread idle handler
                // when called from MainActivity.
                dialog!!.show()
            }

        }
    }
}
