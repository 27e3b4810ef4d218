/*
 * Reads and writes the signed-in member's profile, location and merchant data as strings through
 * StorageManagerUtil's user store, each under a fixed key. Every getter returns "" when nothing is
 * stored. Login state is derived solely from the token being non-empty. Merchant data is kept as
 * one JSON string written through Gson and parsed again on every read. A masked form of the phone
 * number is built on demand from the stored value.
 */
package com.renrevex.base_module.utils;

import android.text.TextUtils;

import com.renrevex.base_library.utils.GsonUtil;
import com.renrevex.base_library.utils.storage.StorageManagerUtil;
import com.renrevex.base_module.utils.merchant.bean.MerchantDataBean;

public class UserManager {

    /**
     * These strings are the storage keys; changing one makes values saved under the old key
     * unreachable.
     */
    private static final String KEY_USER_NICK_NAME  = "memberNickName";
    private static final String KEY_MEMBER_REAL_NAME  = "memberRealName";
    private static final String KEY_USER_PHONE_NUM  = "phoneNum";
    private static final String KEY_STORE_NAME = "memberShopName";
    private static final String KEY_STORE_ADDRESS = "storeAddress";
    private static final String KEY_HEAD_PIC    = "headPic";
    private static final String KEY_USER_ID     = "memberId";
    private static final String KEY_TOKEN       = "token";

    /**
     * Location keys, stored separately as code and name for province, city and area.
     */
    private static final String KEY_AREA_CODE = "areaCode";
    private static final String KEY_AREA_NAME = "areaName";
    private static final String KEY_CITY_CODE = "cityCode";
    private static final String KEY_CITY_NAME = "cityName";
    private static final String KEY_PROV_CODE = "provinceCode";
    private static final String KEY_PROV_NAME = "provinceName";

    /**
     * Key for the whole merchant bean serialised to a single JSON string.
     */
    private static final String KEY_MERCHANT      = "KEY_MERCHANT";

    public static void setMemberNickName(String value) {
        StorageManagerUtil.putToDiskUser(KEY_USER_NICK_NAME,value);
    }

    /**
     * Defaults to "" when unset, like every other string getter here.
     */
    public static String getMemberNickName() {
       return StorageManagerUtil.getUser(KEY_USER_NICK_NAME,"");
    }

    public static void setMemberRealName(String value) {
        StorageManagerUtil.putToDiskUser(KEY_MEMBER_REAL_NAME,value);
    }

    public static String getMemberRealName() {
        return StorageManagerUtil.getUser(KEY_MEMBER_REAL_NAME,"");
    }

    public static void setPhoneNum(String value) {
        StorageManagerUtil.putToDiskUser(KEY_USER_PHONE_NUM,value);
    }

    public static String getPhoneNum() {
        return StorageManagerUtil.getUser(KEY_USER_PHONE_NUM,"");
    }

    /**
     * Keeps characters 0–2 and 7–10 around four asterisks; for example "12345678901" becomes
     * "123****8901". A value shorter than 11 characters makes substring throw, and the raw value
     * is returned. Anything beyond the eleventh character is dropped. Empty or null is returned
     * unchanged.
     */
    public static String getEncryptedPhoneNum() {
        String num = getPhoneNum();
        if (TextUtils.isEmpty(num)) {
            return num;
        }
        try {
            String firstStr = num.substring(0, 3);
            String endStr = num.substring(7, 11);
            return firstStr + "****" + endStr;
        } catch (Exception e) {
            return num;
        }
    }

    public static void setShopName(String value) {
        StorageManagerUtil.putToDiskUser(KEY_STORE_NAME,value);
    }

    public static String getShopName() {
        return StorageManagerUtil.getUser(KEY_STORE_NAME,"");
    }

    public static void setStoreAddress(String value) {
        StorageManagerUtil.putToDiskUser(KEY_STORE_ADDRESS,value);
    }

    public static String getStoreAddress() {
        return StorageManagerUtil.getUser(KEY_STORE_ADDRESS,"");
    }

    public static void setHeadPic(String value) {
        StorageManagerUtil.putToDiskUser(KEY_HEAD_PIC,value);
    }

    public static String getHeadPic() {
        return StorageManagerUtil.getUser(KEY_HEAD_PIC,"");
    }

    public static void setMemberId(String value) {
        StorageManagerUtil.putToDiskUser(KEY_USER_ID,value);
    }

    /**
     * Like the other fields, an unset member id reads as "".
     */
    public static String getMemberId() {
        return StorageManagerUtil.getUser(KEY_USER_ID,"");
    }
    /**
     * Only the token decides login state; the profile fields play no part.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }
    public static void setToken(String value) {
        // Storing an empty token makes isLogin report logged out.
        StorageManagerUtil.putToDiskUser(KEY_TOKEN,value);
    }

    public static String getToken() {
        return StorageManagerUtil.getUser(KEY_TOKEN,"");
    }

    public static void setProvinceCode(String value) {
        StorageManagerUtil.putToDiskUser(KEY_PROV_CODE,value);
    }

    public static String getProvinceCode(){
        return StorageManagerUtil.getUser(KEY_PROV_CODE,"");
    }

    public static void setProvinceName(String value) {
        StorageManagerUtil.putToDiskUser(KEY_PROV_NAME,value);
    }

    public static String getProvinceName(){
        return StorageManagerUtil.getUser(KEY_PROV_NAME,"");
    }

    public static void setAreaCode(String value) {
        StorageManagerUtil.putToDiskUser(KEY_AREA_CODE,value);
    }

    public static String getAreaCode(){
        return StorageManagerUtil.getUser(KEY_AREA_CODE,"");
    }

    public static void setAreaName(String value) {
        StorageManagerUtil.putToDiskUser(KEY_AREA_NAME,value);
    }

    public static String getAreaName(){
        return StorageManagerUtil.getUser(KEY_AREA_NAME,"");
    }

    public static void setCityCode(String value) {
        StorageManagerUtil.putToDiskUser(KEY_CITY_CODE,value);
    }

    public static String getCityCode(){
        return StorageManagerUtil.getUser(KEY_CITY_CODE,"");
    }

    public static void setCityName(String value) {
        StorageManagerUtil.putToDiskUser(KEY_CITY_NAME,value);
    }

    public static String getCityName(){
        return StorageManagerUtil.getUser(KEY_CITY_NAME,"");
    }


    public static void setMerchantInfo(MerchantDataBean merchantDataBean) {
        // Replaces any previously stored merchant data with the new bean's JSON.
        StorageManagerUtil.putToDiskUser(KEY_MERCHANT, GsonUtil.GsonToString(merchantDataBean));
    }

    public static MerchantDataBean getMerchantInfo() {
        // When nothing is stored, json is "" and the result is whatever GsonUtil.getBean gives for
        // it. Callers should allow for null, as getMerchantType does.
        String json = StorageManagerUtil.getUser(KEY_MERCHANT, "");
        return GsonUtil.getBean(json, MerchantDataBean.class);
    }

    public static int getMerchantType() {
        MerchantDataBean merchantInfo = getMerchantInfo();
        // Returns 0 when there is no parsed merchant bean, otherwise the bean's own type; each
        // call parses the stored JSON again.
        return null == merchantInfo ? 0 : merchantInfo.getMerchantType();
    }
}
