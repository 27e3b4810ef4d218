/*
 * Holds a chosen province, city and district with their codes, plus an optional delivery name and
 * timestamp, and can serialize itself to JSON through GsonUtil. Each constructor fills only its
 * own fields; the rest stay null, and deliveryCode stays 0.
 */
package com.renrevex.base_module.widget.address.bean

import com.renrevex.base_library.utils.GsonUtil

/**
 * @description 地址储存类，便于数据携带
 */
class AddressStorageBean {
    /**
     * 省份编码，如：110000
     */
    var provCode: String? = null
    /**
     * 城市编码，如：310100
     */
    var cityCode: String? = null
    /**
     * 地址编码，如：310001
     */
    var districtCode: String? = null
    /**
     * 省份值，如：北京市
     */
    var prov: String? = null
    /**
     * 城市值，如：北京市
     */
    var city: String? = null
    /**
     * 地区值，如：东城区
     */
    var district: String? = null
    /**
     * 延期时间名称
     */
    var delivery: String? = null
    /**
     * 延期时间对应的时间戳
     */
    var deliveryCode: Long = 0

    constructor(prov: String?, provCode: String?, city: String?, cityCode: String?, district: String?, districtCode: String?, delivery: String?, deliveryCode: Long) {
        this.prov = prov
        this.provCode = provCode
        this.city = city
        this.cityCode = cityCode
        this.district = district
        this.districtCode = districtCode
        this.delivery = delivery
        this.deliveryCode = deliveryCode
    }

    constructor(prov: String?, provCode: String?, city: String?, cityCode: String?, district: String?, districtCode: String?) {
        this.prov = prov
        this.provCode = provCode
        this.city = city
        this.cityCode = cityCode
        this.district = district
        this.districtCode = districtCode
    }

    constructor(prov: String?, city: String?, district: String?) {
        this.prov = prov
        this.city = city
        this.district = district
    }

    constructor(delivery: String?, deliveryCode: Long) {
        this.delivery = delivery
        this.deliveryCode = deliveryCode
    }

    constructor(delivery: String?) {
        this.delivery = delivery
    }

    fun getPCD(): String {
        // Kotlin's nullable String plus writes a null part as the text "null", so prov "北京市", city
        // null and district "东城区" gives "北京市null东城区".
        return prov + city + district
    }

    /**
     * 返回城市和地区
     */
    fun getCD(): String {
        // Same null handling as getPCD, without the province.
        return city + district
    }

    /**
     * 返回地区编码的字符转数字
     */
    fun getDistrictCodeInt(): Int {
        var code = 0
        try {
            // A null code yields 0 through the elvis operator, while "310001" yields 310001.
            code = districtCode?.toInt() ?: 0
        } catch (e: Exception) {
        }
        // A non-numeric code, or one beyond Int range such as "99999999999", makes toInt throw,
        // and the empty catch leaves code at 0.
        return code
    }

    fun gsonToString(): String {
        return GsonUtil.GsonToString(this)
    }

}
