/*
 * Launch screen that decides where the app goes next. On setup it closes at once when the device
 * check returns true. Otherwise it records app start through BuglyUtil, asks for the phone
 * permission and continues whatever the answer. A logged-in user reaches home once the default
 * delivery address request succeeds, and anyone else goes to login.
 */
package com.renrevex.bbw.merchants.splash;

import android.os.Bundle;

import com.renrevex.base_library.utils.DeviceUtil;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.base.permission.PermissionUtil;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.utils.BuglyUtil;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.base_module.widget.address.bean.AddressStorageBean;
import com.renrevex.base_module.widget.address.utils.AddressRequestUtil;
import com.renrevex.base_module.widget.address.listener.IDeliveryAddressCallback;

public class SplashActivity extends MMHBaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When the check is true, the activity closes before any permission request or navigation.
        if (DeviceUtil.filterEmulatorAndBrushDevice()) {
            finish();
            return;
        }
        BuglyUtil.setStartApp(true);
        // Both callbacks call openNextPage, so denying the permission does not block startup.
        PermissionUtil.requestPhonePermission(activity, new PermissionUtil.PermissionCallback() {
            @Override
            public void permissionGranted() {
                openNextPage();
            }

            @Override
            public void permissionDenied() {
                openNextPage();
            }
        });

    }

    private void openNextPage() {
        if (UserManager.isLogin()) {
            //请求用户默认地址
            AddressRequestUtil.INSTANCE.requestDefaultDeliveryAddress(new IDeliveryAddressCallback() {
                @Override
                public void onDeliveryAddressSuccess(AddressStorageBean result) {
                    // Home opens only from this success callback, so the splash stays until the
                    // address request succeeds.
                    AppJumpUtil.jumpHome(activity);
                    finish();
                    // Runs after finish so the fade replaces the default animation between the two
                    // screens.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        } else {
            AppJumpUtil.jumpLogin(activity);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

    }

}
