/*
 * Holds the user fields a login response carries, including the token; every property is nullable,
 * so any of them may be absent.
 */
package com.renrevex.person_module.login.bean

data class Data(var areaCode: Int?,
                var areaName: String?,
                var cityCode: Int?,
                var cityName: String?,
                var id: Int?,
                var imageSrc: String?,
                var phoneNumber: String?,
                var provinceCode: Int?,
                var provinceName: String?,
                var realName: String?,
                var regDeviceId: String?,
                var shopAddress: String?,
                var shopName: String?,
                var token: String?)
