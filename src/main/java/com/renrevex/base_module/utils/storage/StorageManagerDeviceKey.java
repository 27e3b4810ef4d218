/*
 * Holds the one key under which DeviceStorageUtil stores the device identifier.
 */
package com.renrevex.base_module.utils.storage;

public interface StorageManagerDeviceKey {
    String KEY_DEVICE_ID = "MMH_DEVICE_IDENTIFIER"; // 设备码
}
