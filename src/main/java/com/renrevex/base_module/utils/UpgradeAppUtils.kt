/*
 * Asks the server for version information about the running app version and, when the reply
 * carries a download path, shows an upgrade dialog on the given activity. The request goes through
 * RequestManager asynchronously, so checkUpgrade returns before any dialog or error toast appears.
 */
package com.renrevex.base_module.utils

import android.text.TextUtils
import com.renrevex.base_library.utils.AppUtil
import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.BaseModuleApiService
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.bean.AppVersionInfoBean
import com.renrevex.base_module.widget.upgrade.UpGradeAppDialog
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag

object UpgradeAppUtils{

    /**
     * 检测升级，自动检测时不弹出 forceType 为 1 的升级
     */
    fun checkUpgrade(activity:MMHBaseActivity,isAuto:Boolean){
        RequestManager.get().async(
            RequestManager.get().create(BaseModuleApiService::class.java).queryAppVersionInfo(
                AppUtil.getAppVersion(activity)
            ),
            object : IResponseCallback<AppVersionInfoBean> {
                override fun onSuccess(reqTag: ReqTag, response: AppVersionInfoBean) {
                    // A reply with no data or an empty path means there is nothing to download, so
                    // no dialog is shown.
                    if(response.data != null && !TextUtils.isEmpty(response.data.path)){
                        // When isAuto is true, a reply with forceType 1 is skipped. For example,
                        // isAuto=true and forceType=1 shows nothing, while isAuto=false shows
                        // every reply that has a path.
                        if(!isAuto || response.data.forceType != 1)
                            UpGradeAppDialog(activity,response.data).show()
                    }
                }

                override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                    // A failure only shows the server message as a toast; the caller gets no other
                    // signal.
                    ToastUtil.toast(errorBean.msg)
                }

            }
        )
    }
}
