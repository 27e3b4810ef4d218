/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters, returning the input itself when it is empty or hashing throws.
 */
package com.renrevex.base_library.utils;

import android.text.TextUtils;

import com.renrevex.aopkit_library.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Util {
    /**
     * MD5摘要，返回小写十六进制字符串
     * @param source 字符串
     * @return 摘要；输入为空或出错时返回原字符串
     */
    public static String MD5Encode(String source) {
        //Return the input unchanged if it is null or empty.
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        try {
            //MD5 Algorithm.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            char[] HEX_DIGITS={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
            byte[] digest = messageDigest.digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder value = new StringBuilder();
            int temp = 0;
            for (byte b : digest) {
                // Java bytes are signed, so a negative byte such as -1 is shifted by 256 to 255
                // before it is split into two hex digits.
                temp = b;
                if (temp < 0) {
                    temp += 256;
                }

                // High nibble first, then low: 255 gives indices 15 and 15, so "ff", and 10 gives
                // 0 and 10, so "0a".
                value.append(HEX_DIGITS[temp / 16]);
                value.append(HEX_DIGITS[temp % 16]);
            }
            return value.toString();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        //Return source if catch the exception.
        return source;
    }
}
