/*
 * Keeps the user's address choices on per-user disk storage as JSON strings under four keys: the
 * selected address and the latest PCD, GPS and delivery address. Each setter for PCD, GPS or
 * delivery writes its own key and then also overwrites the selected key, so whichever kind was
 * saved last becomes the selection. Reading a kind that was never saved gives null, while reading
 * the selection falls back to a fixed default address.
 */
package com.renrevex.base_module.widget.address.utils

import com.renrevex.base_library.utils.GsonUtil
import com.renrevex.base_library.utils.storage.StorageManagerUtil
import com.renrevex.base_module.bean.address.AddressBean
import com.renrevex.base_module.widget.address.bean.AddressStorageBean

object AddressStorageUtil {

    fun setSelectAddress(data: AddressStorageBean) = StorageManagerUtil.putToDiskUser("KEY_ADDRESS_SELECT", data.gsonToString())

    /**
     * This goes through getSelectAddress, so it never returns an empty string; with nothing stored
     * it gives the default address as JSON.
     */
    fun getSelectAddressStr(): String = GsonUtil.GsonToString(getSelectAddress())

    fun getSelectAddress(): AddressStorageBean {
        // The elvis covers a null from storage; an empty string is treated as "nothing saved yet".
        val str = StorageManagerUtil.getUser("KEY_ADDRESS_SELECT", "") ?: ""
        return if (str.isNotEmpty()) {
            GsonUtil.getBean(str, AddressStorageBean::class.java)
        } else {
            getDefaultAddress()
        }
    }

    /**
     * 记录新增的pcd地址
     */
    fun setPCDAddress(data: AddressStorageBean) {
        StorageManagerUtil.putToDiskUser("CACHE_KEY_PCD", data.gsonToString())
        // The kind-specific key is written first, then the same data becomes the current
        // selection.
        setSelectAddress(data)
    }

    fun getPCDAddress(): AddressStorageBean? {
        val str = StorageManagerUtil.getUser("CACHE_KEY_PCD", "") ?: ""
        return if (str.isNotEmpty()) {
            GsonUtil.getBean(str, AddressStorageBean::class.java)
        } else {
            null
        }
    }

    /**
     * 记录新增的gps地址
     */
    fun setGPSAddress(data: AddressStorageBean) {
        StorageManagerUtil.putToDiskUser("CACHE_KEY_GPS", data.gsonToString())
        setSelectAddress(data)
    }

    fun getGpsAddress(): AddressStorageBean? {
        val str = StorageManagerUtil.getUser("CACHE_KEY_GPS", "") ?: ""
        return if (str.isNotEmpty()) {
            GsonUtil.getBean(str, AddressStorageBean::class.java)
        } else {
            null
        }
    }

    /**
     * 记录新增的delivery地址
     */
    fun setDeliveryAddress(data: AddressStorageBean) {
        StorageManagerUtil.putToDiskUser("CACHE_KEY_DELIVERY", data.gsonToString())
        setSelectAddress(data)
    }

    fun getDeliveryAddress(): AddressStorageBean? {
        val str = StorageManagerUtil.getUser("CACHE_KEY_DELIVERY", "") ?: ""
        return if (str.isNotEmpty()) {
            GsonUtil.getBean(str, AddressStorageBean::class.java)
        } else {
            null
        }
    }

    /**
     * Builds a storage bean from a server address entry; numeric codes become strings, and a null
     * response gives all-null fields with id 0.
     */
    fun getDeliveryAddress(response: AddressBean.DataBean?): AddressStorageBean = AddressStorageBean(
            response?.provinceName,
            response?.provinceCode?.toString(),
            response?.cityName,
            response?.cityCode?.toString(),
            response?.areaName,
            response?.areaCode?.toString(),
            response?.address,
            response?.id ?: 0L
    )

    /**
     * Only six arguments are passed and the province code is null, so callers must not rely on
     * that code being present.
     */
    fun getDefaultAddress(): AddressStorageBean = AddressStorageBean("江苏省",
            null,
            "苏州市",
            "320500",
            "昆山市",
            "320583"
    )
}
