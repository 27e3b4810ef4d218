/*
 * Decodes Base64 text into bytes with Android's default flags.
 */
package com.renrevex.base_library.utils;

import android.util.Base64;

/**
 * Base64解码（标准字母表）
 */
public class Base64Util {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
