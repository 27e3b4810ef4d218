/*
 * Holds the string keys for stored data tied to the member: phone and token, profile fields,
 * region codes and names, withdrawal bank details, merchant data and cached address selections.
 */
package com.renrevex.base_module.utils.storage;

public interface StorageManagerUserKey {
    /**
     * 手机号，可能为空
     */
    String KEY_PHONENUM = "phoneNum";
    /**
     * 授权，可能为空
     */
    String KEY_TOKEN = "token";
    /**
     * ID
     */
    String KEY_ID = "memberId";
    /**
     * 区域Code
     */
    String KEY_AREA_CODE = "areaCode";
    /**
     * 区域名称
     */
    String KEY_AREA_NAME = "areaName";
    /**
     * 昵称
     */
    String KEY_NICKNAME = "memberNickName";
    /**
     * Province and city keys keep the code and the name as separate entries, like the area keys
     * above.
     */
    String KEY_PROVINCE_CODE = "provinceCode";
    String KEY_PROVINCE_NAME = "provinceName";
    String KEY_CITY_CODE = "cityCode";
    String KEY_CITY_NAME = "cityName";

    /**
     * 头像
     */
    String KEY_HEADPIC = "headPic";
    /**
     * 店铺名
     */
    String KEY_SHOPNAME = "memberShopName";
    /**
     * 姓名
     */
    String KEY_REALNAME = "memberRealName";
    /**
     * 地址
     */
    String KEY_STOREADDRESS = "storeAddress";

    /** ================================ 提现-账号信息 ============================ */
    String KEY_BANK_NAME = "KEY_NAME"; // 姓名
    /**
     * Like KEY_BANK_NAME above, these values leave out the BANK part of the constant names, so the
     * stored entries sit under KEY_NAME, KEY_TYPE, KEY_ACCOUNT and KEY_NO.
     */
    String KEY_BANK_TYPE = "KEY_TYPE"; // 开户银行
    String KEY_BANK_ACCOUNT = "KEY_ACCOUNT"; // 银行账号
    String KEY_BANK_NO = "KEY_NO"; // 开户支行
    /** ================================ 商家信息 ============================ */
    String KEY_MERCHANT = "KEY_MERCHANT";

    /** ================================ 地址选择 ============================ */
    String KEY_ADDRESS_SELECT = "KEY_ADDRESS_SELECT";
    /** ================================ 地址缓存 ============================== */
    String KEY_ADDRESS_PCD = "CACHE_KEY_PCD";
    String KEY_ADDRESS_GPS = "CACHE_KEY_GPS";
    String KEY_ADDRESS_DELIVERY = "CACHE_KEY_DELIVERY";
}
