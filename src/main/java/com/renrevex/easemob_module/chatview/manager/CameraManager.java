/*
 * Starts CameraExcessiveActivity for a result under request code 124 and sends the returned image
 * as a chat message. When the host is an MMHBaseActivity, camera permission is requested first and
 * the camera starts only if it is granted. The host activity must pass its own onActivityResult
 * calls to this class, or the photo is never sent.
 */
package com.renrevex.easemob_module.chatview.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.base.permission.PermissionUtil;
import com.renrevex.easemob_module.chatview.view.IServerChatView;

public class CameraManager {
    private Activity activity;
    private IServerChatView iServerChatView;
    /**
     * Must equal the code used in both startActivityForResult calls, because onActivityResult
     * ignores results with any other code.
     */
    private final int REQUEST_CAMERA = 124;

    public CameraManager(Activity activity, IServerChatView ichatView) {
        this.activity = activity;
        this.iServerChatView = ichatView;
    }

    public void startCameraView() {
        if (activity instanceof MMHBaseActivity) {
            MMHBaseActivity baseActivity = (MMHBaseActivity) activity;

            PermissionUtil.requestCameraPermission(baseActivity, new PermissionUtil.PermissionCallback() {
                @Override
                public void permissionGranted() {
                    activity.startActivityForResult(new Intent(activity, CameraExcessiveActivity.class), REQUEST_CAMERA);
                }

                @Override
                public void permissionDenied() {

                }
            });

        } else {
            // Hosts that are not MMHBaseActivity cannot use PermissionUtil, so the camera screen
            // opens without a permission request.
            activity.startActivityForResult(new Intent(activity, CameraExcessiveActivity.class), REQUEST_CAMERA);
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // "imageUrl" is the path extra that CameraExcessiveActivity sets; if the result or that
        // path is missing, nothing is sent.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA && data != null) {
            String path = data.getStringExtra("imageUrl");
            if (iServerChatView != null && iServerChatView.getSendMessageManager() != null &&
                    !TextUtils.isEmpty(path)) {
                iServerChatView.getSendMessageManager().sendImgMessage(path);
            }
        }
    }

}
