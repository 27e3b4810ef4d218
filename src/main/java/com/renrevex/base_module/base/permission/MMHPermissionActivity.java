/*
 * Runtime permission requests with one callback per request. requestPermission reports a grant at
 * once when the permission is already held or the platform is below M. Otherwise it stores the
 * callback in a SparseArray under a time-based request code and asks the system.
 * onRequestPermissionsResult looks up that callback by code, then either reports the grant or
 * shows a dialog that asks again or sends the user to the app's settings page.
 */
package com.renrevex.base_module.base.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renrevex.uikit_library.dialog.MMHDialog;
import com.renrevex.uikit_library.dialog.MMHDialogAction;

import java.util.Calendar;

public class MMHPermissionActivity extends AppCompatActivity {

  /**
   * The map is keyed by request code and only created on the first request that goes to the
   * system, so it can still be null when a result arrives.
   */
  private SparseArray<PermissionCallback> permissionCallbackList;

  @Override
  public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Results for codes never stored here are ignored.
    if (permissionCallbackList == null) {
      return;
    }
    final PermissionCallback permissionCallback = permissionCallbackList.get(requestCode);
    if (permissionCallback == null) {
      return;
    }
    // An empty result leaves the callback stored and calls neither callback method.
    if (grantResults.length == 0 || permissions.length == 0) {
      return;
    }
    // Only the first entry is checked, which matches requestPermission asking for exactly one
    // permission per request.
    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      permissionCallback.permissionGranted();
      permissionCallbackList.remove(requestCode);
    } else {
      // In the rationale case the entry is kept, so the allow button can ask again with the same
      // code and this same callback receives the new result.
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
        // With no description, no dialog appears and neither permissionGranted nor
        // permissionDenied is called.
        if (TextUtils.isEmpty(permissionCallback.getPermissionDesc())) {
          return;
        }
        new MMHDialog.MessageDialogBuilder(this)
            .setMessage(permissionCallback.getPermissionDesc())
            .setMessageGravity(Gravity.CENTER)
            .setMessageMaxLines(2)
            .setMessageTextSize(16)
            .addAction("拒绝", 2, new MMHDialogAction.ActionListener() {
              @Override
              public void onClick(@NonNull MMHDialog dialog, int index) {
                if (permissionCallback != null) {
                  permissionCallback.permissionDenied();
                }
                dialog.dismiss();
              }
            })
            .addAction("允许", 0, new MMHDialogAction.ActionListener() {
              @Override
              public void onClick(@NonNull MMHDialog dialog, int index) {
                ActivityCompat.requestPermissions(MMHPermissionActivity.this, permissions, requestCode);
                dialog.dismiss();
              }
            })
            .create().show();

      } else {
        // Without a rationale the request ends here and the entry is dropped. If there is no
        // denied message, nothing is shown and permissionDenied is not called.
        permissionCallbackList.remove(requestCode);
        if (TextUtils.isEmpty(permissionCallback.getPermissionDeniedMsg())) {
            return;
        }
        new MMHDialog.MessageDialogBuilder(this)
            .setMessage(permissionCallback.getPermissionDeniedMsg())
            .setMessageGravity(Gravity.CENTER)
            .setMessageMaxLines(2)
            .setMessageTextSize(16)
            .addAction("拒绝", 2, new MMHDialogAction.ActionListener() {
              @Override
              public void onClick(@NonNull MMHDialog dialog, int index) {
                if (permissionCallback != null) {
                  permissionCallback.permissionDenied();
                }
                dialog.dismiss();
              }
            })
            .addAction("去设置", 0, new MMHDialogAction.ActionListener() {
              @Override
              public void onClick(@NonNull MMHDialog dialog, int index) {
                // The caller is told of the denial before the settings page opens; the entry is
                // already removed, so no later result reaches this callback.
                if (permissionCallback != null) {
                  permissionCallback.permissionDenied();
                }
                //跳转到app权限设置页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI opens the details settings page for this app only.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                dialog.dismiss();
              }
            })
            .create().show();
      }
    }

  }

  /**
   * 权限申请
   *
   * @param permission 权限
   */
  public void requestPermission(final String permission, PermissionCallback permissionCallback) {
    if (permissionCallback == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // If the permission is already granted, the callback runs synchronously and no system dialog
      // appears.
      if (ContextCompat.checkSelfPermission(getApplication(), permission) == PackageManager.PERMISSION_GRANTED) {
        permissionCallback.permissionGranted();
      } else {
        Calendar calendar = Calendar.getInstance();
        // The code is seconds within the hour, from 0 to 3599; at 10:05:30 it is 5*60+30 = 330.
        int requestCode = calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
        if (permissionCallbackList == null) {
          permissionCallbackList = new SparseArray<>();
        }
        permissionCallbackList.put(requestCode, permissionCallback);
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
      }
    } else {
      // Before Android M, permissions are granted at install, so success is reported directly.
      permissionCallback.permissionGranted();
    }
  }


  /**
   * 权限申请回调
   */
  public interface PermissionCallback {
    /**
     * 权限申请通过
     */
    void permissionGranted();

    /**
     * 权限申请失败
     */
    void permissionDenied();

    /**
     * 权限申请被deny后，弹窗权限描述
     */
    String getPermissionDesc();

    /**
     * 权限申请被拒绝的提醒语
     *
     * @return
     */
    String getPermissionDeniedMsg();
  }

}
