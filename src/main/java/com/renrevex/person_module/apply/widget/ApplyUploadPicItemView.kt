/*
 * A tile that lets the user pick one photo, shows a preview and uploads it, keeping the resulting
 * URL for the form. A click opens the picker route, and the picker result comes back through
 * onPicResult. onPicResult starts the upload and sets the in-progress flag and the progress,
 * failure and tips views. ossUrl and isInUploadding are the state shared between the upload
 * callbacks and appendOssUrl, which later copies the URL into the request map under serverKey or
 * toasts why it cannot.
 */
package com.renrevex.person_module.apply.widget

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.utils.upload.UploadPicUtils
import com.renrevex.image_library.main.ImageCacheManager
import com.renrevex.person_module.R
import com.renrevex.router_library.activityforresult.funtion.RouterResultFuntion
import com.renrevex.router_library.jump.RouterJumpUtils
import com.renrevex.router_library.util.RouterParameter
import com.renrevex.uikit_library.layout.MMHFrameLayout
import com.renrevex.uikit_library.util.MMHDisplayHelper
import java.io.File
import java.util.HashMap

class ApplyUploadPicItemView @JvmOverloads constructor(context: Context, title: String, key: String, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Three tiles share the screen width minus 68dp. For example, on a 1080px screen at
         * density 3, 68dp is 204px, so each tile is (1080 - 204) / 3 = 292px wide.
         */
        private val PIC_WIDTH = (MMHDisplayHelper.getScreenWidth() - MMHDisplayHelper.dip2px(68)) / 3
        /**
         * Sent to the picker as "picsLimit"; only the first returned path is ever used.
         */
        private const val maxCount = 1
    }

    private var ossUrl: String?
    internal var isInUploadding = false
    private val serverKey: String
    private var titleText: String

    init {
        View.inflate(context, R.layout.person_widget_upload_add_item, this)
        // The tile is square for the image plus 48dp of height for the title below it.
        layoutParams = ViewGroup.LayoutParams(PIC_WIDTH, PIC_WIDTH + MMHDisplayHelper.dip2px(48))
        val roundLayout = findViewById<MMHFrameLayout>(R.id.roundLayout)
        roundLayout.setRadius(MMHDisplayHelper.dip2px(6))
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = title
        setOnClickListener {
            // Picking works only when the context is an MMHBaseActivity, because the result is
            // delivered through that activity's injectEventsResult.
            if (!isInUploadding && context is MMHBaseActivity) {
                val activity = context
                val routerParameter = RouterParameter()
                routerParameter.putExtra("picsLimit", maxCount)
                RouterJumpUtils.jumpToModule(activity, "baobaowang://base_module/picker", activity.injectEventsResult(object : RouterResultFuntion() {
                    override fun onActivityForResult(intent: Intent, resultCode: Int) {
                        onPicResult(resultCode, intent)
                    }
                }), routerParameter)
            }
        }
        ossUrl = null
        serverKey = key
        titleText = title
    }

    fun onPicResult(resultCode: Int, data: Intent?) {
        // The outcome depends only on whether the "photos" extra is present; resultCode is not
        // checked.
        if (data?.getStringArrayListExtra("photos") == null) {
            return
        }
        val photos = data?.getStringArrayListExtra("photos")
        // An empty list does nothing, so any earlier URL and the current state are kept.
        if (photos != null && photos.size > 0) {
            val tvUploadFail = findViewById<TextView>(R.id.tvUploadFail)
            tvUploadFail.visibility = View.GONE

            isInUploadding = true
            // Cleared before the new upload starts, so appendOssUrl cannot send the URL of the
            // photo being replaced.
            ossUrl = null
            val progressBar = findViewById<ProgressBar>(R.id.progressBar)
            progressBar.visibility = View.VISIBLE

            // The local file is previewed at once, whether or not the upload later succeeds.
            ImageCacheManager.showImageBySDcard(getContext(), photos[0], findViewById(R.id.iv_pic) as ImageView)
            UploadPicUtils.upload(File(photos[0]), object : UploadPicUtils.UploadCallback {
                override fun uploadPicSuccess(imgUrl: String) {
                    // ossUrl is set here and cleared when a new upload starts. A failed upload
                    // leaves it empty.
                    this@ApplyUploadPicItemView.ossUrl = imgUrl
                    isInUploadding = false
                    val tvUploadFail = findViewById<TextView>(R.id.tvUploadFail)
                    tvUploadFail.visibility = View.GONE

                    val tvTips = findViewById<TextView>(R.id.tvTips)
                    tvTips.visibility = View.GONE

                    val progressBar = findViewById<ProgressBar>(R.id.progressBar)
                    progressBar.visibility = View.GONE
                }

                override fun uploadPicFail() {
                    isInUploadding = false
                    val tvUploadFail = findViewById<TextView>(R.id.tvUploadFail)
                    tvUploadFail.visibility = View.VISIBLE

                    val tvTips = findViewById<TextView>(R.id.tvTips)
                    tvTips.visibility = View.GONE

                    val progressBar = findViewById<ProgressBar>(R.id.progressBar)
                    progressBar.visibility = View.GONE
                }
            })
        }
    }

    /**
     * Returns the tile itself, so it can be called while building the tile.
     */
    fun showTips(tips: String): ApplyUploadPicItemView {
        val tvTips = findViewById<TextView>(R.id.tvTips)
        tvTips?.text = tips

        return this
    }

    /**
     * Returns false and toasts when no URL is held. The message asks the user to wait if an upload
     * is running, and otherwise asks them to upload this picture.
     */
    fun appendOssUrl(params: HashMap<String, String>): Boolean {
        if (TextUtils.isEmpty(ossUrl)) {
            if (isInUploadding) {
                ToastUtil.toast("请等待" + titleText + "上传成功")
            } else {
                ToastUtil.toast("请上传" + titleText)
            }
            return false
        }
        // The not-null assertion relies on the isEmpty check above.
        params.put(serverKey, ossUrl!!)
        return true
    }
}
