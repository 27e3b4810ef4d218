/*
 * Returns a device identifier that stays the same across calls: it is read from the "DEVICE"
 * storage group, and only when that value is missing or empty is one generated with DeviceUtil and
 * written to disk.
 */
package com.renrevex.base_module.utils.storage;

import android.content.Context;
import android.text.TextUtils;

import com.renrevex.base_library.utils.DeviceUtil;
import com.renrevex.base_library.utils.storage.StorageManagerUtil;

/**
 * 设备存储
 */
public class DeviceStorageUtil {
    public static String getDeviceIdentifier(Context context){
        // 获取设备码，优先从缓存中读取
        String deviceIdentifier = StorageManagerUtil.get("DEVICE", StorageManagerDeviceKey.KEY_DEVICE_ID,"");
        if(!TextUtils.isEmpty(deviceIdentifier)){
            return deviceIdentifier;
        }
        // 如果缓存中没，则生成，并存入缓存
        deviceIdentifier = DeviceUtil.getDeviceIdentifier(context);
        StorageManagerUtil.putToDisk("DEVICE", StorageManagerDeviceKey.KEY_DEVICE_ID,deviceIdentifier);

        return deviceIdentifier;
    }
}
