/*
 * Reads a whole file into memory as bytes.
 */
package com.renrevex.uikit_library.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 图片文件工具。
 */
public class MMHBitmapUtil {

    /** 读出文件的全部字节，读取失败返回 null */
    public static byte[] file2Byte(String filePath) {
        try (InputStream in = new FileInputStream(filePath); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // Copies in 8192-byte chunks. try-with-resources closes both streams on every path; an
            // empty file gives an empty array, and any exception, such as a missing file, gives
            // null.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
