/*
 * Serves the province, city and district tree that requestAddressAll caches on disk as flat code
 * and name lists. getAddress parses the cached JSON into addressAllBean the first time it yields a
 * result. The three getAll methods only read that field and never load it, so they return empty
 * lists until getAddress has returned a non-null tree. City lookups filter by province code, and
 * district lookups by province code and then city code.
 */
package com.renrevex.base_module.widget.address.utils

import com.renrevex.base_library.utils.GsonUtil
import com.renrevex.base_library.utils.storage.StorageManagerUtil
import com.renrevex.base_module.widget.address.bean.AddressAllBean
import com.renrevex.base_module.widget.address.bean.AddressCommonBean

object AddressDataUtil {

    /**
     * Stays null while parsing yields null, so getAddress tries again on its next call; once set,
     * it is not reloaded even if requestAddressAll writes a newer cache.
     */
    private var addressAllBean: AddressAllBean? = null

    fun getAddress(): AddressAllBean? {
        if (addressAllBean == null) {
            val s = StorageManagerUtil.getDefault("CACHE_KEY_RESPONSE", "")
            addressAllBean = GsonUtil.getBean(s, AddressAllBean::class.java)
        }

        return addressAllBean
    }

    /**
     * Copies only code and name, so callers get new beans and cannot change the cached tree
     * through them.
     */
    fun getAllProv(): List<AddressCommonBean> {
        val list = ArrayList<AddressCommonBean>()
        addressAllBean?.let {
            it.data?.forEach { prov ->
                list.add(AddressCommonBean().apply {
                    code = prov.code
                    name = prov.name
                })
            }
        }

        return list
    }

    /**
     * Returns an empty list when no province has provCode; if two provinces shared a code, the
     * cities of both would be appended in order.
     */
    fun getAllCity(provCode: Int): List<AddressCommonBean> {
        val list = ArrayList<AddressCommonBean>()
        addressAllBean?.let { bean ->
            bean.data?.forEach { prov ->
                if (prov.code == provCode) {
                    prov.child?.forEach { city ->
                        list.add(AddressCommonBean().apply {
                            code = city.code
                            name = city.name
                        })
                    }
                }
            }
        }

        return list
    }

    /**
     * For example, provCode 1 and cityCode 5 read the districts of city 5 under province 1 only; a
     * city 5 under another province is skipped.
     */
    fun getAllDistrict(provCode: Int, cityCode: Int): List<AddressCommonBean> {
        val list = ArrayList<AddressCommonBean>()
        addressAllBean?.let {
            it.data?.forEach { prov ->
                if (prov.code == provCode) {
                    prov.child?.forEach { city ->
                        if (city.code == cityCode) {
                            city.child?.forEach { district ->
                                list.add(AddressCommonBean().apply {
                                    code = district.code
                                    name = district.name
                                })
                            }
                        }
                    }
                }
            }
        }

        return list
    }
}
