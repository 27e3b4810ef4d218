/*
 * Checks a phone number only for being non-empty and exactly 11 characters long, and shows a toast
 * naming the failure before returning false.
 */
package com.renrevex.base_library.utils;

import android.text.TextUtils;

import com.renrevex.base_library.widget.toast.ToastUtil;

public class VerifyUtil {
    //验证是否合法手机号
    public static boolean isMobilePhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toast("手机号码为空");
            return false;
        } else if (phone.length() != 11) {
            ToastUtil.toast("手机号码错误");
            return false;
        }
        return true;
    }
}
