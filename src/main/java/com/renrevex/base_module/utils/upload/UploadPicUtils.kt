/*
 * Uploads an image file in two stages: the file's bytes are first read into a JPEG-typed request
 * body through AsyncUtil, and the finished body is then sent as a multipart form part to the
 * upload API. Both stages report through one optional UploadCallback, so an upload ends in either
 * uploadPicSuccess with a URL string or uploadPicFail.
 */
package com.renrevex.base_module.utils.upload

import android.text.TextUtils
import com.renrevex.base_library.utils.AsyncUtil
import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.BaseModuleApiService
import com.renrevex.base_module.utils.BuglyUtil
import com.renrevex.base_module.utils.upload.bean.UploadBean
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.uikit_library.util.MMHBitmapUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object UploadPicUtils {

    fun upload(file: File, uploadCallback: UploadCallback?) {
        AsyncUtil.asyncAsResult(object : AsyncUtil.AsyncObjecyerResult {
            override fun doAsyncAction(): Any {
                // The media type is fixed at image/jpeg whatever the file actually contains.
                return RequestBody.create(
                        MediaType.parse("image/jpeg"),
                        MMHBitmapUtil.file2Byte(file.absolutePath))
            }

            // Any result that is not a RequestBody shows a toast and reports failure to
            // uploadCallback.
            override fun asyncResult(result: Any?) {
                if (result is RequestBody) {
                    _upload(file.name, result, uploadCallback)
                } else {
                    ToastUtil.toast("上传失败,请重新上传")
                    uploadCallback?.uploadPicFail()
                    if (result is Throwable) {
                        BuglyUtil.postCatchedException(result)
                    }
                }
            }

        })

    }

    private fun _upload(fileName: String, body: RequestBody, uploadCallback: UploadCallback?) {
        // The form has a single part named "file", carrying the file's own name as filename and
        // the prepared body.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("file", fileName, body)

        RequestManager.get().async(
                RequestManager.get().create(BaseModuleApiService::class.java).uploadPic(builder.build().parts()),
                object : IResponseCallback<UploadBean> {

                    override fun onSuccess(reqTag: ReqTag, response: UploadBean) {
                        // TextUtils.isEmpty is true for null and for an empty string, so both
                        // count as failure; this is also what makes the non-null assertion below
                        // hold.
                        if (TextUtils.isEmpty(response.data)) {
                            uploadCallback?.uploadPicFail()
                        } else {
                            uploadCallback?.uploadPicSuccess(response.data!!)
                        }
                    }

                    // Unlike the read stage, a network error here reports failure without showing
                    // any toast.
                    override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                        uploadCallback?.uploadPicFail()
                    }

                })
    }

    interface UploadCallback {
        fun uploadPicSuccess(imgUrl: String)
        fun uploadPicFail()
    }
}
