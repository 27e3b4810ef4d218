/*
 * Shows the member's avatar, shop name and real name, and lets the avatar be replaced by picking
 * and clipping a photo. initData fills the views from the values it is given, falling back to
 * those stored by UserManager, and swaps the login prompt for the info container. The upload
 * helper exists only after initUpLoadHeadPicManager has run. It reports back through upLoadCall,
 * which hands a new image address to the listener set with setUpdateUserLogoListener.
 */
package com.renrevex.person_module.person.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.clipimage.util.UpLoadHeadPicManager
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.base_module.utils.UserManager
import com.renrevex.image_library.main.ImageCacheManager
import com.renrevex.person_module.R
import com.renrevex.router_library.jump.RouterJumpUtils
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.widget.MMHCircleImageView
import kotlinx.android.synthetic.main.person_level.view.*

/**
 * 描述 头像、姓名
 */
class PersonLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), UpLoadHeadPicManager.UpLoadHeadpicCall {
    // Avatar size in pixels, converted from 70 dp and passed to the image loader as both width and
    // height.
    private val avatarWidth = MMHDisplayHelper.dip2px(70)
    private var upLoadHeadPicManager: UpLoadHeadPicManager? = null
    private var listener: UpdateUserLogoListener? = null

    init {
        inflate(context, R.layout.person_level, this)
        findViewById<TextView>(R.id.personLevelLogin).setOnClickListener {
            AppJumpUtil.jumpLogin(context)
        }
        findViewById<MMHCircleImageView>(R.id.personLevelAvatar).setOnClickListener {
            // This field stays null until initUpLoadHeadPicManager has run, so tapping the avatar
            // before then does nothing.
            upLoadHeadPicManager?.goToPhotoAlbumAndClip()
        }
        findViewById<LinearLayout>(R.id.personLevelContainer).setOnClickListener {
            RouterJumpUtils.jumpToModule(context, "baobaowang://person_module/userInfo")
        }
    }

    // All three overrides are null, so every field is filled from the stored user data.
    fun initData(){
        initData(null,null,null)
    }

    fun initData(avatar: String?, shopName: String?, userName: String?) {
        ImageCacheManager.showImage(context, avatar
            ?: UserManager.getHeadPic(), avatarWidth, avatarWidth, personLevelAvatar)
        //店铺名及姓名设置
        if (personLevelContainer.visibility != View.VISIBLE) {
            // The switch from the logged-out state happens once: the info container appears and
            // the login prompt is removed from the layout, and later calls skip this block.
            personLevelContainer.visibility = View.VISIBLE
            personLevelLogin.visibility = View.GONE
        }
        personLevelShopName.text = shopName?:UserManager.getShopName()
        personLevelUserName.text = userName?:UserManager.getMemberRealName()
    }

    fun setUpdateUserLogoListener(listener: UpdateUserLogoListener) {
        this.listener = listener
    }

    /**
     * 初始化上传头像控件
     * @param activity 当前页面
     */
    fun initUpLoadHeadPicManager(activity: MMHBaseActivity) {
        // Only the first call creates the helper, so later calls with another activity keep the
        // first activity's helper.
        if (upLoadHeadPicManager == null) {
            upLoadHeadPicManager = UpLoadHeadPicManager(activity)
            upLoadHeadPicManager?.setUpLoadHeadpicCall(this)
        }
    }

    /**
     * 上传头像回调
     * @param isSucceed 是否成功
     * @param imgUrl 图片地址
     */
    override fun upLoadCall(isSucceed: Boolean, imgUrl: String?) {
        // A success that comes without an address is handled like a failure and shows the failure
        // toast.
        if (isSucceed && imgUrl != null) {
            listener?.updateUserLogo(imgUrl)
        } else {
            ToastUtil.toast("图片上传失败")
        }
    }

    interface UpdateUserLogoListener {

        /**
         * 修改图片
         * @param imageUrl 图片地址
         */
        fun updateUserLogo(imageUrl: String)
    }
}
